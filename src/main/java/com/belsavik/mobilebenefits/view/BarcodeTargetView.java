/*
 * Draws four L-shaped corner marks that frame the view's padded area. The constructor turns the
 * sizes from dp into pixels and reads the stroke color from styled attributes. onLayout rebuilds
 * the corner path whenever the bounds change, and onDraw only strokes that cached path.
 * TARGET_COLOR lets animators drive the color through setTargetColor.
 */
package com.belsavik.mobilebenefits.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.IntProperty;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.core.ChartStyleable;
import app.core.ColorIds;

public class BarcodeTargetView extends View {
    /**
     * Animatable color property; setValue goes through setTargetColor, so frames that repeat the
     * current color cause no redraw.
     */
    public static final Property TARGET_COLOR = new IntProperty<BarcodeTargetView>("targetColor") {
        @Override
        public Integer get(BarcodeTargetView view) {
            return view.getTargetColor();
        }

        @Override
        public void setValue(BarcodeTargetView view, int color) {
            view.setTargetColor(color);
        }
    };

    private final Paint paint;
    private final Path cornerPath;
    /**
     * Corner arm length in pixels, from 23dp; for example, 46px at density 2.0.
     */
    private final float cornerLength;

    public BarcodeTargetView(Context context) {
        this(context, null);
    }

    public BarcodeTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarcodeTargetView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    private BarcodeTargetView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        Resources res = context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, displayMetrics);
        final float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics);
        cornerPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // Reads from the layout attributes and then the default style; the finally block recycles
        // the TypedArray even if the color lookup throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, ChartStyleable.barcodeTargetViewStyleable, defStyle, defStyleRes);
        try {
            int defaultColor = ContextCompat.getColor(context, ColorIds.defaultTargetColor);
            // Uses the app's default target color when the attribute is absent.
            setTargetColor(ta.getColor(ChartStyleable.targetColorAttribute, defaultColor));
        } finally {
            ta.recycle();
        }
    }

    private int getTargetColor() {
        return paint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(cornerPath, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path is rebuilt only when the bounds change; otherwise the cached path stays valid.
        if (changed) {
            // Edges are pulled in by half the stroke, truncated to whole pixels, so the centered
            // stroke stays inside the view. A 6px stroke gives a 3px inset; a 5px stroke gives 2
            // (2.5 truncated).
            final float halfStrokeWidth = paint.getStrokeWidth() / 2f;
            final int halfStrokeWidthAsInt = (int) halfStrokeWidth;
            final float leftPos = getPaddingLeft() + halfStrokeWidthAsInt;
            final float topPos = getPaddingTop() + halfStrokeWidthAsInt;
            // Positions are in the view's own coordinates: width 300, right padding 10 and inset 3
            // give rightPos 287.
            final float rightPos = right - left - getPaddingRight() - halfStrokeWidthAsInt;
            final float bottomPos = bottom - top - getPaddingBottom() - halfStrokeWidthAsInt;

            cornerPath.reset();
            // Each corner is a moveTo to one arm's end and then two relative lines through the
            // corner point, in the order top-left, top-right, bottom-right, bottom-left.
            cornerPath.moveTo(leftPos, topPos + cornerLength);
            cornerPath.rLineTo(0, -cornerLength);
            cornerPath.rLineTo(cornerLength, 0);
            cornerPath.moveTo(rightPos - cornerLength, topPos);
            cornerPath.rLineTo(cornerLength, 0);
            cornerPath.rLineTo(0, cornerLength);
            cornerPath.moveTo(rightPos - cornerLength, bottomPos);
            cornerPath.rLineTo(cornerLength, 0);
            cornerPath.rLineTo(0, -cornerLength);
            cornerPath.moveTo(leftPos, bottomPos - cornerLength);
            cornerPath.rLineTo(0, cornerLength);
            cornerPath.rLineTo(cornerLength, 0);
        }
    }

    public void setTargetColor(int newColor) {
        if (paint.getColor() != newColor) {
            paint.setColor(newColor);
            invalidate();
        }
    }
}
