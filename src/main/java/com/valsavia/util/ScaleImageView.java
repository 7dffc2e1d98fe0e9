/*
 * Measures the image at the full width the parent offers and sets its height from the drawable's
 * aspect ratio; with no drawable it measures normally.
 */
package com.valsavia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ScaleImageView extends AppCompatImageView {
    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // The spec size is taken whatever its mode, so AT_MOST and EXACTLY both give this
            // width.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A width of 1080 with a 400 by 300 drawable gives ceil(1080 * 300 / 400) = 810. The
            // height spec is ignored, and ceil rounds any fraction up.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
