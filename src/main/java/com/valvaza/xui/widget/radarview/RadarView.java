/*
 * Draws three rings and, while running, a sweep line that onDraw advances and reschedules on its
 * own. start and stop therefore only flip a flag and request a redraw.
 */
package com.valvaza.xui.widget.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar rings with a sweep line that turns while a scan runs.
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private boolean running;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two pixels in from the shorter half, so the outer ring's 3-pixel stroke is not clipped.
        float radius = Math.min(cx, cy) - 2;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, paint);
        }
        if (running) {
            double rad = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), paint);
            // At 4 degrees per frame and about 16 ms per frame, one turn takes 90 frames, roughly
            // 1.4 seconds; angle 0 points right and grows clockwise on screen.
            angle = (angle + 4) % 360;
            postInvalidateDelayed(16);
        }
    }
}
