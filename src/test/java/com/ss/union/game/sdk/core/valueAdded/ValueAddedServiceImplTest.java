/*
 * Checks that the value-added browser opens only when SdkInitializer's private static initSuccess
 * flag is true; the test flips that flag through reflection. With the flag on, it reads the
 * WebView's last loaded URL and asks its WebViewClient how it handles two kinds of link. The
 * registered deeplink callback collects every link the client passes to the game, so the final
 * assertion proves that exactly one link was forwarded.
 */
package com.ss.union.game.sdk.core.valueAdded;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.SharedBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ValueAddedServiceImplTest {
    /**
     * Before the start no page opens; after it the page opens behind the validate address with its URL
     * encoded; in the page a web link stays there and any other link goes to the game's deeplink callback.
     */
    @Test
    public void browserOpensOnlyAfterStartAndHandsDeeplinksToTheGame() throws Exception {
        // Called so that the shared backend is running; the expected address later comes from it.
        SharedBackend.get();
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> deeplinks = new ArrayList<String>();
        IValueAddedService service = VGameCore.getAddedService();
        service.registerDeeplinkInnerCallback(new IDeeplinkInnerCallback() {
            @Override
            public void deeplinkFromInner(String deeplink) {
                deeplinks.add(deeplink);
            }
        });

        // With the flag off, startBrowser must show no dialog at all, even after the main looper
        // has been idled.
        setInitSuccess(false);
        service.startBrowser("https://shop.test/a?b=1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        setInitSuccess(true);
        service.startBrowser("https://shop.test/a?b=1");
        WebView page = waitForView(activity, "lg_browser_web_view");
        // The target is percent-encoded as the redirect_url value. For example, ":" becomes %3A,
        // "/" becomes %2F, "?" becomes %3F and "=" becomes %3D, all appended to the backend's
        // /uapp/front/validate.
        assertEquals(SharedBackend.get().address() + "/uapp/front/validate?redirect_url=https%3A%2F%2Fshop.test%2Fa%3Fb%3D1",
                shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(page, "https://shop.test/next"));
        assertTrue(client.shouldOverrideUrlLoading(page, "game://reward?id=7"));
        assertEquals(Collections.singletonList("game://reward?id=7"), deeplinks);
    }

    private static void setInitSuccess(boolean value) throws Exception {
        Field field = SdkInitializer.class.getDeclaredField("initSuccess");
        field.setAccessible(true);
        // The field is static, so null stands for the target object.
        field.set(null, value);
    }
}
