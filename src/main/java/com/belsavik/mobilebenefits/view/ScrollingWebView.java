/*
 * Reports drawing and over-scroll events to optional listeners. After each draw it passes the
 * vertical scroll range and the view height, so a caller can tell whether the content is taller
 * than the view. Each over-scroll is forwarded with its clamp flags. Each slot holds one listener
 * at a time, and setting null stops its callbacks.
 */
package com.belsavik.mobilebenefits.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollingWebView extends WebView {

    private DrawScrollableListener drawScrollableListener;
    private OverScrolledListener overScrolledListener;

    public ScrollingWebView(Context context) {
        // Built on the context given, so popups and dialogs shown by the page get the activity's
        // window and theme.
        super(context);
    }

    public ScrollingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(drawScrollableListener != null){
            // Runs on every frame drawn, so work done in the listener adds to draw time; a range
            // larger than the height means the page scrolls.
            drawScrollableListener.onDrawIsContentScrollable(this.computeVerticalScrollRange(), this.getHeight());
        }

    }


    public void setOnDrawIsContentScrollableListener(DrawScrollableListener listener) {
        this.drawScrollableListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Forwarded after the superclass handles it, with the same arguments unchanged.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        if(overScrolledListener != null){
            overScrolledListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }

    }

    public void setOnOverScrolledListener(OverScrolledListener listener) {
        this.overScrolledListener = listener;
    }

    public interface DrawScrollableListener {
        void onDrawIsContentScrollable(int verticalScrollRange, int height);
    }

    public interface OverScrolledListener {
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }
}
