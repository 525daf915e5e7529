/*
 * Checks several small SDK utilities under Robolectric's paused main looper: a countdown timer's
 * ticks, a click wrapper's half-second debounce, date formatting in a fixed zone, text length and
 * cut index that weigh CJK characters, and reflective component lookup. The timer and click tests
 * move time only by idling the main looper, so their results come from posted and delayed
 * messages, not from wall-clock time.
 */
package com.ss.union.game.sdk.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ss.union.game.sdk.common.util.DateFormatter;
import com.ss.union.game.sdk.common.util.reflect.ComponentLoader;
import com.ss.union.game.sdk.common.util.reflect.ComponentNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void countdownTicksTheCountLeftInItsUnitThenFinishes() {
        // The callbacks live in anonymous classes, so results go into a final list and a
        // one-element array that they can change.
        final List<Long> ticks = new ArrayList<>();
        final boolean[] finished = {false};
        CountdownTimer.create(3, 1, TimeUnit.SECONDS, new CountdownTimer.OnCountdownListener() {
            @Override
            public void onTick(long left) {
                ticks.add(left);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        }).start();
        // Idling without moving the clock runs only what start posts at once, which is the first
        // tick reporting 3 left.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[3]", ticks.toString());
        // Two more seconds bring ticks 2 and 1, but onFinish needs the third second, so finished
        // is still false until the next idle.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("[3, 2, 1]", ticks.toString());
        assertEquals(false, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(true, finished[0]);
    }

    @Test
    public void repeatedTapsWithinHalfASecondAreDropped() {
        final int[] clicks = {0};
        ClickListener listener = new ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        View view = new View(RuntimeEnvironment.getApplication());
        // The second tap at the same instant is dropped, and so is the third at 499 ms; one
        // millisecond later 500 ms have passed and the next tap counts.
        listener.onClick(view);
        listener.onClick(view);
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        assertEquals(1, clicks[0]);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        listener.onClick(view);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void datesAndTextRules() {
        TimeZone zone = TimeZone.getDefault();
        // With the zone fixed at +8, local midnight of the second day falls at 16:00 UTC, that is
        // 16 × 3,600,000 = 57,600,000 ms, so one millisecond earlier is still the first day.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // Anti-addiction keys are per local day; server times come in epoch seconds.
            assertEquals("1970-01-01", DateFormatter.formatDate(57599999L));
            assertEquals("1970-01-02", DateFormatter.formatDate(57600000L));
            // toMillis reads the text as seconds: 123 s is 00:02:03 UTC, printed as 08:02:03 at
            // +8.
            assertEquals("1970-01-01 08:02:03", DateFormatter.format(DateFormatter.toMillis("123"), "yyyy-MM-dd HH:mm:ss"));
        } finally {
            // The default zone is process-wide, so it is put back in finally even when an
            // assertion fails.
            TimeZone.setDefault(zone);
        }
        // Nicknames: a CJK character counts two, and over-long input is cut to the limit.
        assertEquals(6, TextLengthUtils.getLength("ab中文"));
        // Thirteen ASCII letters use 13 of the limit 14, and the CJK character would need 2 more,
        // so the cut falls before it at 13; "ab中" weighs exactly 4 and keeps all 3 characters.
        assertEquals(13, TextLengthUtils.getCutIndex("abcdefghijklm中", 14));
        assertEquals(3, TextLengthUtils.getCutIndex("ab中", 4));
    }

    /**
     * Reflection target with a static factory, a private field and a method that throws, so the
     * test can check that private fields are readable and that the target's own exception reaches
     * the caller.
     */
    static class Component {
        private long id = 42L;

        static Component getInstance() {
            return new Component();
        }

        void fail(Integer code) {
            throw new IllegalStateException("code " + code);
        }
    }

    @Test
    public void componentsAreReachedByNameAndMissingOnesReported() {
        String name = Component.class.getName();
        // onClass loads the class by name, call runs the static getInstance, and field reads the
        // private id of the instance that call returned.
        assertEquals(42L, ComponentLoader.onClass(name).call("getInstance").field("id").get());
        try {
            // An unknown class name and an unknown method name both end in
            // ComponentNotFoundException.
            ComponentLoader.forName("com.ss.union.game.sdk.NoSuchComponent");
            fail();
        } catch (ComponentNotFoundException expected) {
        }
        try {
            ComponentLoader.onClass(name).call("getInstance").call("noSuchMethod");
            fail();
        } catch (ComponentNotFoundException expected) {
        }
        try {
            // callWith passes 7 as the Integer argument, and the IllegalStateException thrown
            // inside comes out as itself, with its message unchanged.
            ComponentLoader.onClass(name).call("getInstance").callWith("fail", new Object[]{7});
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("code 7", expected.getMessage());
        }
    }
}
