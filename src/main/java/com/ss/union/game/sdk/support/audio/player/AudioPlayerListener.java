package com.ss.union.game.sdk.support.audio.player;

/**
 * Hears how an AudioPlayer's track ends; override only what is needed.
 */
public class AudioPlayerListener {

    /**
     * The defaults do nothing; at most one of these three is heard per track.
     */
    public void onComplete() {
    }

    public void onError(int errorCode, String message) {
    }

    public void onStop() {
    }
}
