/*
 * Holds a rounded-rectangle path for a view: the view passes on its size changes and calls draw
 * before drawing its content.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view to a rounded rectangle. {@link #draw} saves the canvas once and clips it; the view
 * restores the canvas after drawing itself.
 */
public class RoundViewHelper {
    private final Path path = new Path();
    private final float radius;

    public RoundViewHelper(View view, Context context) {
        // 8dp in pixels, e.g. 24 at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        // Makes the view run its own drawing, so the draw hook here gets called.
        view.setWillNotDraw(false);
    }

    public void onSizeChanged(int w, int h) {
        // Until the first call the path is empty, so a clip taken before then shows nothing.
        path.reset();
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipPath(path);
    }
}
