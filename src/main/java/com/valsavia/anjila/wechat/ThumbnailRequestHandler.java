/*
 * Picasso asks canHandleRequest first and calls load only when it returns true; load reads the
 * file with MediaMetadataRetriever, tries a video frame, falls back to embedded cover art, and
 * reports every failure as IOException.
 */
package com.valsavia.anjila.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Picasso handler for "prefix:path" URIs: serves a video's frame, or else an audio file's
 * embedded picture, as the thumbnail of the file at path.
 */
public class ThumbnailRequestHandler extends RequestHandler {
    /**
     * Static and mutable; the scheme must equal it exactly, including case, so "THUMB:/a.mp4" is
     * not handled.
     */
    public static String prefix = "thumb";

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && prefix.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            // For "thumb:/sdcard/a.mp4" the scheme-specific part is "/sdcard/a.mp4".
            retriever.setDataSource(request.uri.getSchemeSpecificPart());
            bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                byte[] picture = retriever.getEmbeddedPicture();
                bitmap = picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (RuntimeException e) {
            // setDataSource throws IllegalArgumentException on a path it cannot read; wrapping it
            // lets Picasso treat it as an ordinary load failure.
            throw new IOException(e);
        } finally {
            // Runs on every path, success or exception, so the retriever's native resources are
            // always freed.
            retriever.release();
        }
        if (bitmap == null) {
            throw new IOException("no thumbnail: " + request.uri);
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
