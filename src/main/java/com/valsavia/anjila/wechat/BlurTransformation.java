/*
 * transform shrinks the source to a quarter of each side, runs a box blur over the small copy in
 * plain Java, and returns the blurred small bitmap, so the result is smaller than the source.
 * Picasso applies it to requests that use this transformation and uses key() in the cache key for
 * the result.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/** Blurs the image: it is scaled down and each pixel becomes the mean of its neighbourhood. */
public class BlurTransformation implements Transformation {
    /**
     * Each side is divided by this before blurring, which cuts the work about 16 times and widens
     * the blur relative to the original image.
     */
    private static final int SAMPLING = 4;
    /**
     * The window is (2 * 3 + 1) squared, 49 pixels for an inner pixel.
     */
    private static final int RADIUS = 3;

    /**
     * The context is not used.
     */
    public BlurTransformation(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: 400 x 300 becomes 100 x 75; a side under 4 pixels would divide to 0, so it is
        // kept at 1.
        int w = Math.max(1, source.getWidth() / SAMPLING);
        int h = Math.max(1, source.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so border pixels average fewer neighbours: a
                // corner pixel uses 4 x 4 = 16.
                for (int yy = Math.max(0, y - RADIUS); yy <= Math.min(h - 1, y + RADIUS); yy++) {
                    for (int xx = Math.max(0, x - RADIUS); xx <= Math.min(w - 1, x + RADIUS); xx++) {
                        int c = in[yy * w + xx];
                        // The unsigned shift keeps alpha in 0 to 255 instead of going negative for
                        // opaque colours.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Each channel becomes the truncated mean of its window, packed back as ARGB.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
        // createScaledBitmap can return the source itself when the size does not change, as for a
        // 1 x 1 image; recycling it here would recycle the source twice.
        if (small != source) {
            small.recycle();
        }
        // Picasso requires the source to be recycled when a different bitmap is returned.
        source.recycle();
        return blurred;
    }

    @Override
    public String key() {
        // A fixed key, since the radius and the sampling never change between instances.
        return "blur";
    }
}
