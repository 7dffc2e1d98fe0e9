/*
 * Draws one white stroked circle at a set position; show animates a scale factor that onDraw
 * multiplies into the radius.
 */
package com.valvaza.xui.widget.cameraview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.valsavia.anjila.wechat.FocusCallback;

/**
 * Circle drawn where the user touched to focus; it shrinks into place when shown.
 */
public class FocusCirceView extends View {
    private static final float RADIUS = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x;
    private float y;
    /**
     * Radius multiplier; it is 1 when idle, so the circle is drawn at 60 pixels.
     */
    private float scale = 1f;

    public FocusCirceView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Redraws at once so that the circle jumps to the new point.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    /**
     * Shrinks the circle drawn by target over 300 ms, then calls callback.onFinish.
     */
    public void show(final View target, final FocusCallback callback) {
        // Scale runs from 1.5 to 1, so the radius shrinks from 90 to 60 pixels.
        ValueAnimator animator = ValueAnimator.ofFloat(1.5f, 1f).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                // The new scale only shows when target is redrawn, so target must be the view that
                // draws the circle.
                target.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // callback may be null; the animation then ends without a call.
                if (callback != null) {
                    callback.onFinish(null);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(x, y, RADIUS * scale, paint);
    }
}
