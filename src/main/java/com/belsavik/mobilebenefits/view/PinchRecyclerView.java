/*
 * Makes a RecyclerView pinch-zoomable between 1x and 5x, and pannable with one finger while
 * zoomed. ScaleListener updates the zoom, the focus point and the pan limits. onTouchEvent tracks
 * one pointer by id and moves translateX and translateY within those limits. dispatchDraw
 * translates and then scales around the focus before the children draw, and the size saved in
 * onMeasure feeds the limit math.
 */
package com.belsavik.mobilebenefits.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.RecyclerView;

public class PinchRecyclerView extends RecyclerView {

    private ScaleGestureDetector scaleDetector;
    /**
     * 1 means no zoom; ScaleListener keeps the value within 1 to 5.
     */
    private float scaleFactor = 1.f;
    /**
     * Pan limits, recomputed on each pinch step; until the first pinch all four are 0, so drags
     * before any zoom are clamped to no movement.
     */
    private float maxX;
    private float minX;
    private float translateX;
    private float maxY;
    private float minY;
    private float translateY;
    /**
     * Taken from the measure specs and used only in the pan limit math.
     */
    private float viewWidth;
    private float viewHeight;
    private float focusX;
    private float focusY;
    private float lastTouchX;
    private float lastTouchY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID; // the ID of the pointer that initiated the drag


    public PinchRecyclerView(Context context) {
        super(context);
        initScaleDetector();
    }

    public PinchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleDetector();
    }

    public PinchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleDetector();
    }

    private void initScaleDetector() {
        // Skipped in the layout editor preview, so the detector stays null there.
        if (!isInEditMode()) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // At exactly 1x any leftover pan is cleared, so the list returns to its rest position.
        if (scaleFactor == 1f) {
            translateX = 0.f;
            translateY = 0.f;
        }

        canvas.translate(translateX, translateY);
        canvas.scale(scaleFactor, scaleFactor, focusX, focusY);

        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {

            // An IllegalArgumentException from the superclass is printed and reported as not
            // intercepted, instead of ending the touch dispatch.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The superclass handles the event first, so normal scrolling still works; returning true
        // on every path keeps the rest of the gesture coming here.
        super.onTouchEvent(ev);
        final int action = ev.getAction();

        // Sees every event so it can detect a pinch; while a pinch is active, MOVE does no
        // panning.
        scaleDetector.onTouchEvent(ev);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                final float x = ev.getX();
                final float y = ev.getY();

                lastTouchX = x;
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    // No DOWN was seen for this gesture; start tracking the first pointer here.
                    activePointerId = ev.getPointerId(0);
                    lastTouchX = ev.getX(0);
                    lastTouchY = ev.getY(0);
                    break;
                }
                final float index = ev.getX(pointerIndex);
                final float y1 = ev.getY(pointerIndex);

                // The finger delta is added to the pan and then clamped. Example: at 2x on a
                // 400px-wide view pinched at x=100, minX = 300 - 600 = -300 and maxX = -300 + 400
                // = 100, so translateX stays within -300 to 100.
                if (!scaleDetector.isInProgress()) {
                    float dx = index - lastTouchX;
                    float dy = y1 - lastTouchY;
                    translateX = translateX + dx;
                    translateY = translateY + dy;
                    // Check translateX bounds
                    if (translateX > maxX) {
                        translateX = maxX;
                    } else if (translateX < minX) {
                        translateX = minX;
                    }
                    // Check translateY bounds
                    if (translateY > maxY) {
                        translateY = maxY;
                    } else if (translateY < minY) {
                        translateY = minY;
                    }
                    invalidate();
                }
                // Updated even during a pinch, so panning resumes from the finger's current spot
                // without a jump.
                lastTouchX = index;
                lastTouchY = y1;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex1 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex1);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex1 == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale steps multiply and are then clamped: at 4x, a further 1.5 step gives 6, which
            // is cut to 5.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(1f, Math.min(scaleFactor, 5.0f));

            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            float focusXDiff = viewWidth - focusX;
            float focusYDiff = viewHeight - focusY;

            minX = focusXDiff - (scaleFactor * focusXDiff);
            minY = focusYDiff - (scaleFactor * focusYDiff);

            float currentViewWidth = viewWidth * scaleFactor;
            float currentViewHeight = viewHeight * scaleFactor;

            float xDiff = viewWidth - currentViewWidth;
            float yDiff = viewHeight - currentViewHeight;

            // xDiff is negative when zoomed, so maxX minus minX equals the extra width gained by
            // zooming, which is (scale - 1) times the width.
            maxX = minX - xDiff;
            maxY = minY - yDiff;
            invalidate();
            return true;
        }
    }
}
