package com.ss.union.game.sdk.player;

/**
 * What a {@link VideoPlayer} tells about its playback. The player interface names it but nothing in
 * the SDK plays video or calls it yet, so it declares no events.
 */
public interface PlayerListener {
}
