/*
 * Checks the real-name flow of VGameCore.getRealNameManager with no logged-in user, against the
 * shared test backend. A global callback collects answers in order while realNameAuth runs three
 * times: before the SDK counts as started, through the form to a successful submit, and once more
 * afterwards. SdkInitializer's initSuccess is flipped by reflection, and it is restored in finally
 * together with the global callback.
 */
package com.ss.union.game.sdk.core.realName;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * The real name a game asks for (no login mode: the device's), with the answers on the game's global
 * real-name callback, and the screen's rules for the ID number and the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameManagerImplTest {
    /**
     * A valid 18-character ID number; the test builds the invalid inputs by replacing or cutting
     * its characters.
     */
    private static final String ADULT_ID = "110101199001011237";
    /**
     * Path whose request count on the backend shows whether the form was sent.
     */
    private static final String IDENTIFY = "/game_sdk/light_game/identify_validate/device";

    @Test
    public void gameAsksRealNameOnceTheSdkHasStarted() throws Exception {
        GameBackend backend = SharedBackend.get();
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityCallbacks.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // updateUser(null) removes any user, so the device's real name is asked.
        AccountManager.updateUser(null);
        final List<String> answers = new ArrayList<>();
        VGameCore.getRealNameManager().setGlobalRealNameAuthCallback(new LGRealNameCallback() {
            public void onSuccess(boolean isRealNameValid, boolean isAdult) { answers.add("success " + isRealNameValid + " " + isAdult); }
            public void onFail(int errorCode, String message) { answers.add("fail " + errorCode); }
        });
        Field initSuccess = SdkInitializer.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        // The current value is saved so the finally block can restore it.
        boolean started = initSuccess.getBoolean(null);
        initSuccess.set(null, false);
        VGameCore.getRealNameManager().realNameAuth(activity);
        // With initSuccess false, the call fails at once with -204 and shows no screen.
        assertEquals("[fail -204]", answers.toString());
        initSuccess.set(null, true);
        try {
            VGameCore.getRealNameManager().realNameAuth(activity);
            EditText name = waitForView(activity, "lg_rl_name_et");
            EditText card = waitForView(activity, "lg_rl_card_et");
            View submit = waitForView(activity, "lg_submit_fl");
            name.setText("张三");
            // Y as the eighteenth character keeps submit disabled, while a 15-character number
            // enables it.
            card.setText(ADULT_ID.substring(0, 17) + "Y");
            assertFalse(submit.isEnabled());
            card.setText(ADULT_ID.substring(0, 15));
            assertTrue(submit.isEnabled());
            card.setText(ADULT_ID);
            int sent = backend.requestCount(IDENTIFY);
            // With the agreement box unchecked, submit only shows the toast, and the request count
            // stays the same.
            submit.performClick();
            assertEquals("阅读并同意底部协议才可进行实名认证", ShadowToast.getTextOfLatestToast());
            assertEquals(sent, backend.requestCount(IDENTIFY));

            ((CheckBox) waitForView(activity, "lg_privacy_checkbox")).setChecked(true);
            submit.performClick();
            // Polls up to about 5 s for the second answer, the backend reporting the name as valid
            // and adult.
            for (int i = 0; i < 500 && answers.size() < 2; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals("success true true", answers.get(1));
            // A further request after the success is answered through the same callback with
            // -5001, with no idling needed.
            VGameCore.getRealNameManager().realNameAuth(activity);
            assertEquals("fail -5001", answers.get(2));
        } finally {
            // Restores the saved flag and clears the global callback.
            initSuccess.set(null, started);
            VGameCore.getRealNameManager().setGlobalRealNameAuthCallback(null);
        }
    }
}
