/*
 * Plays one track at a time on android.media.MediaPlayer. Each start releases the previous player
 * and prepares a new one asynchronously. Callbacks act only if they come from the current player,
 * so late events from a replaced player are ignored. With looping on, MediaPlayer does not report
 * completion, so such a track ends only on error or stop.
 */
package com.ss.union.game.sdk.support.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * Plays one track on android.media.MediaPlayer. Once the track completes, fails or is stopped the
 * MediaPlayer is released and the listener hears it once.
 */
public class AudioPlayer {
    private final boolean looping;
    private final AudioPlayerListener listener;
    /**
     * The current player, or null. The callbacks compare against it to tell current events from
     * stale ones.
     */
    private MediaPlayer mediaPlayer;
    private String dataSource;

    public AudioPlayer(boolean looping, AudioPlayerListener listener) {
        this.looping = looping;
        // A no-op default, so the callbacks below never need a null check.
        this.listener = listener != null ? listener : new AudioPlayerListener();
    }

    /**
     * Plays a file path or URL.
     */
    public void play(String path) {
        start(path, false);
    }

    /**
     * Plays a file from the app's assets.
     */
    public void playAsset(String assetName) {
        start(assetName, true);
    }

    private void start(String source, boolean asset) {
        // The previous track is released without telling the listener; a replaced track gets no
        // onStop.
        releasePlayer();
        // Set before loading, so it names the source even when loading fails.
        dataSource = source;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            if (asset) {
                Context context = SdkContextHolder.getContext();
                // Needs the SDK context; a null context throws here and is reported through
                // onError. openFd works only on assets stored uncompressed.
                AssetFileDescriptor descriptor = context.getAssets().openFd(source);
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
            } else {
                player.setDataSource(source);
            }
            player.setLooping(looping);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A player already replaced or stopped is ignored, so it never starts after
                    // the fact.
                    if (mp == mediaPlayer) {
                        mp.start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == mediaPlayer) {
                        // Released before the listener runs, so onComplete may start a new track
                        // at once.
                        releasePlayer();
                        listener.onComplete();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mediaPlayer) {
                        releasePlayer();
                        listener.onError(what, "media error " + what + ", extra " + extra);
                    }
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // Returns at once; playback begins in onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            // Errors while setting up report MEDIA_ERROR_UNKNOWN. The message is "null" when the
            // exception has none.
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Stops and releases the track; the listener hears onStop only when something was loaded.
     */
    public void stop() {
        if (releasePlayer()) {
            listener.onStop();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public String getDataSource() {
        return dataSource;
    }

    private boolean releasePlayer() {
        MediaPlayer player = mediaPlayer;
        // The field is cleared before release, so callbacks from this player fail the identity
        // check. The result tells stop whether anything was loaded.
        mediaPlayer = null;
        if (player == null) {
            return false;
        }
        player.release();
        return true;
    }
}
