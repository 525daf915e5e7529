/*
 * Robolectric test of the background music player singleton on top of ShadowMediaPlayer. Every
 * source is given a 1000 ms duration with no preparation delay, and one path is made to throw on
 * load. Idling the main looper for 3 s therefore runs well past the end of the track, so a player
 * that still plays must be looping.
 */
package com.ss.union.game.sdk.module.debug.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.support.audio.player.AudioPlayer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicPlayerTest {
    /**
     * The default track loops past its end, a second call leaves it playing, stop drops it; a source that
     * cannot be played drops the player too.
     */
    @Test
    public void defaultMusicLoopsUntilStoppedAndAFailedTrackIsDropped() {
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Duration 1000 ms, preparation delay 0: the 3 s idle covers the track's end three
                // times.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // Loading this path throws the IOException, so the failure branch is taken.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/no_such.mp3"), new IOException("no such file"));
        BackgroundMusicPlayer music = BackgroundMusicPlayer.getInstance();
        music.playDefaultMusic();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The player field is read directly so later asserts can compare identity and check this
        // same instance after stop.
        AudioPlayer player = music.player;
        assertTrue(player.isPlaying());

        music.playDefaultMusic();
        // A second default call keeps the same instance rather than starting another.
        assertSame(player, music.player);

        music.stop();
        assertNull(music.player);
        assertFalse(player.isPlaying());

        music.playMusic("/sdcard/no_such.mp3");
        // Idling lets any handling posted on the main looper run before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(music.player);
    }
}
