/*
 * A Picasso transformation that returns a new circular bitmap and recycles the bitmap it was
 * given.
 */
package com.valsavia.anjila.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Crops the image to a circle centred on it, as wide as its shorter side. */
public class CircleTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 300x200 source gives size 200 and a centred square starting at x 50, y 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // createBitmap can return the source itself when the crop covers all of it, and recycling
        // both would then free the same bitmap twice.
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return out;
    }

    @Override
    public String key() {
        // Picasso builds its cache key from this string, so it must change if the output ever
        // changes.
        return "circle";
    }
}
