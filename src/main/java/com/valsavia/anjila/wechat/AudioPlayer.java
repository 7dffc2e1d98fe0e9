/*
 * play releases any current MediaPlayer and builds a new one, so only one clip sounds at a time;
 * preparation is asynchronous and playback starts in the prepared callback. Setup failures reach
 * the same error listener as playback errors. Call release when done, since the last player
 * otherwise keeps its native resources.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one clip at a time (a file path or a URL) and reports its end and its errors to the
 * listener, usually the activity that shows the list.
 */
public class AudioPlayer {
    private final Context context;
    private final MediaPlayer.OnCompletionListener completionListener;
    private final MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer player;

    /**
     * The intersection bound makes one object serve as both the completion and the error listener.
     */
    public <L extends MediaPlayer.OnCompletionListener & MediaPlayer.OnErrorListener> AudioPlayer(Context context, L listener) {
        this.context = context;
        this.completionListener = listener;
        this.errorListener = listener;
    }

    public void play(String url) {
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        // MediaPlayer::start fits OnPreparedListener because the callback receives the prepared
        // player.
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            // Bad paths or URLs rejected by setDataSource are reported as MEDIA_ERROR_UNKNOWN with
            // extra 0, so callers handle a single error path.
            errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public boolean isPlaying() {
        // False while the player is still preparing, since playback begins only after prepareAsync
        // completes.
        return player != null && player.isPlaying();
    }

    public void stop() {
        // Stops without releasing; a later play or release frees the player.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
