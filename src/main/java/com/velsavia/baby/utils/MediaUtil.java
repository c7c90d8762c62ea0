/*
 * Keeps one lazily created instance that owns the playback player. Each play releases the previous
 * player before starting a new one, so only one recording sounds at a time. getDuration uses its
 * own short-lived player.
 */
package com.velsavia.baby.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;

/**
 * One shared MediaPlayer for playing back recordings.
 */
public class MediaUtil {
    private static MediaUtil instance;
    private MediaPlayer player;

    public static synchronized MediaUtil getInstance() {
        if (instance == null) instance = new MediaUtil();
        return instance;
    }

    /** Duration of the media file in seconds; 0 when it can't be read. */
    public int getDuration(String path) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            // Milliseconds become whole seconds by truncation: 2500 ms gives 2.
            return mp.getDuration() / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            // Released on every path, including after a failed prepare.
            mp.release();
        }
    }

    public void play(FileInputStream fis) {
        try {
            if (player != null) player.release();
            player = new MediaPlayer();
            player.setDataSource(fis.getFD());
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
