/*
 * Keeps one app-wide MediaPlayer: play releases the current player, then prepares and starts a new
 * one for the file, and stop releases it.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * Plays one audio file at a time inside the app.
 */
public class PlayerManager {
    private static PlayerManager instance;
    private MediaPlayer player;

    public static synchronized PlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public void play(File file) throws Exception {
        stop();
        player = new MediaPlayer();
        player.setDataSource(file.getAbsolutePath());
        // prepare is synchronous, so the calling thread waits until the file is ready; errors from
        // setDataSource or prepare reach the caller.
        player.prepare();
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
