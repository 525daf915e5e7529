/*
 * Plays background music through one shared, lazily created instance that owns at most one looping
 * audio player at a time. Each play call first stops and drops the current player, then builds a
 * fresh looping player. That player's listener releases it again on completion, error or stop. The
 * player field is the only state, shared by the play methods, stop and the listener callbacks.
 */
package com.ss.union.game.sdk.module.debug.service;

import com.ss.union.game.sdk.support.audio.factory.AudioPlayerFactory;
import com.ss.union.game.sdk.support.audio.player.AudioPlayer;
import com.ss.union.game.sdk.support.audio.player.AudioPlayerListener;

public class BackgroundMusicPlayer {


    AudioPlayer player;
    private static volatile BackgroundMusicPlayer instance = null;

    private BackgroundMusicPlayer() {

    }

    private AudioPlayer createPlayer() {
        return AudioPlayerFactory.newBuilder().setLooping(true).build(new AudioPlayerListener() {
            @Override
            public void onComplete() {
                super.onComplete();
                release();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                release();
            }

            @Override
            public void onStop() {
                super.onStop();
                release();
            }
        });
    }

    /**
     * Stops the current player, if any, and clears the field so the next play call builds a new
     * one.
     */
    private void release() {
        if (player != null) {
            player.stop();
        }
        player = null;
    }

    public void playDefaultMusic(){
        // Any playing track counts, so a different track already running is left as it is.
        if (player != null && player.isPlaying()) {
            return;
        }
        release();
        player = createPlayer();
        player.playAsset("music_suwei.mp3");

    }

    public void stop() {
        release();
    }

    public static BackgroundMusicPlayer getInstance() {
        if (instance == null) {
            synchronized (BackgroundMusicPlayer.class) {
                if (instance == null) {
                    instance = new BackgroundMusicPlayer();
                }
            }
        }
        return instance;
    }

    public void playMusic(String path) {
        // Restarts only when nothing plays or the playing source differs from path; the same path
        // already playing is kept.
        if (player != null && player.isPlaying() && player.getDataSource().equals(path)) {
            return;
        }
        release();
        player = createPlayer();
        player.play(path);
    }

}
