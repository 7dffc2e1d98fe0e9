/*
 * Makes a RelativeLayout square: it takes its width from the parent's width spec, then measures
 * itself and its children with both width and height forced exactly to that width, so height
 * follows width and ignores the height spec.
 */
package com.valvaza.xui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height always equals its measured width.
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default size of 0, getDefaultSize returns the spec size for AT_MOST or EXACTLY
        // and 0 for UNSPECIFIED, so an unconstrained width gives a 0 by 0 layout.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, 
                heightMeasureSpec)); 
        final int width = getMeasuredWidth(); 
        int childWidthSize = getMeasuredWidth(); 
        // Both specs are rebuilt as EXACTLY from the width; for a width spec of AT_MOST 720 the
        // layout and its children are measured at 720 by 720.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY); 
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY); 
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
    }

}
