package com.welverex.majiabao.voice;

import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayerUtil {
    private MediaPlayer player;

    /** Stops what plays, then plays url; onCompletion runs when it ends. */
    public void startOther(String url, MediaPlayer.OnCompletionListener onCompletion) {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(onCompletion);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            stop();
        }
    }

    /** Stops and releases the player; nothing happens when nothing plays. */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
