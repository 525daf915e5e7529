/*
 * Checks that AppLogManager, after init with an app id and a channel, registers and reports the
 * same install and device ids to an id callback, to a ready listener and through its getters.
 * Registration does not finish within init, so the test pumps the main looper and sleeps in turn,
 * for up to five seconds, until the id callback fires.
 */
package com.ss.union.game.sdk.core.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLogManagerTest {

    @Test
    public void registrationHandsTheSameIdsToEveryListenerAndTheDeviceIdReaders() throws Exception {
        final List<String> told = new ArrayList<String>();
        AppLogManager manager = AppLogManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "1001", "test_channel", true);
        manager.addIdCallback(new AppLogIdCallback() {
            @Override
            public void onAppLogIdsChanged(String iid, String did) {
                told.add("ids " + iid + " " + did);
            }
        });
        // The deadline is 5 s of real time; the sleep gives other threads time while each idle
        // runs what they posted to the main thread.
        long end = System.currentTimeMillis() + 5000;
        while (told.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A listener added once the ids are known is told at once.
        manager.addReadyListener(new AppLogReadyListener() {
            @Override
            public void onReady(String did, String iid) {
                told.add("ready " + iid + " " + did);
            }
        });

        String did = manager.getDeviceId();
        String iid = manager.getInstallId();
        // Both ids are strings of exactly 16 digits.
        assertTrue(did.matches("\\d{16}"));
        assertTrue(iid.matches("\\d{16}"));
        // There are exactly two notifications; the ready listener receives the ids as (did, iid)
        // and the id callback as (iid, did), and both are recorded in the order iid then did.
        assertEquals("[ids " + iid + " " + did + ", ready " + iid + " " + did + "]", told.toString());
        // getAppLogId returns the device id.
        assertEquals(did, manager.getAppLogId());
    }
}
