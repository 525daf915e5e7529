/*
 * Builds an AudioPlayer. Its only option is whether to loop, which is off unless setLooping is
 * called.
 */
package com.ss.union.game.sdk.support.audio.factory;

import com.ss.union.game.sdk.support.audio.player.AudioPlayer;
import com.ss.union.game.sdk.support.audio.player.AudioPlayerListener;

public class AudioPlayerFactory {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean looping;

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public AudioPlayer build(AudioPlayerListener listener) {
            // A null listener is accepted; AudioPlayer substitutes a listener that does nothing.
            return new AudioPlayer(looping, listener);
        }
    }
}
