/*
 * A RelativeLayout that passes its size and its drawing to a RoundViewHelper, so the helper can
 * shape how the layout is painted. Each layout pass reports the current size to the helper, and
 * each draw lets the helper act on the canvas before normal drawing, after which the canvas is
 * restored.
 */
package com.valsavia.voicechange.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valsavia.anjila.wechat.RoundViewHelper;

/**
 * 圆形RelativeLayout
 */
public class RoundRelativeLayout extends RelativeLayout {
    private RoundViewHelper helper;

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The field is still null in each constructor, so this creates exactly one helper per
        // instance.
        if (helper == null) {
            helper = new RoundViewHelper(this, getContext());
        }
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (helper == null) {
            helper = new RoundViewHelper(this, getContext());
        }
    }

    public RoundRelativeLayout(Context context) {
        super(context);
        if (helper == null) {
            helper = new RoundViewHelper(this, getContext());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The size is read after super.onLayout, so the helper gets the final width and height on
        // every pass, not only when they change.
        helper.onSizeChanged(getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        helper.draw(canvas);
        super.draw(canvas);
        // Restore pops one saved canvas state, so it relies on helper.draw leaving one save on the
        // stack; Canvas throws on an unmatched restore.
        canvas.restore();
    }
}
