/*
 * RelativeLayout whose height follows its width: measuring passes the width spec for both
 * dimensions, so the parent's height spec is ignored and the layout and its children are sized as
 * a square set by the available width.
 */
package com.belsavik.mobilebenefits.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // Set both height and width the same
    }

}
