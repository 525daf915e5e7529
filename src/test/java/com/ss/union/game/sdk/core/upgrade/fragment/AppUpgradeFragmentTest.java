/*
 * Drives the upgrade dialog end to end under Robolectric. Each test builds a fresh activity
 * through startActivity, shows the dialog with AppUpgradeFragment.show and clicks its buttons by
 * resource name. It then checks the intents the app started, whether the latest dialog is showing,
 * and the choices list that the callback fills. The forced path idles the main looper until the
 * shared backend's package has fully downloaded and an install intent appears. FileProvider's
 * static cache is cleared before each activity is built and again after each test.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.download.DownloadManager;
import com.ss.union.game.sdk.module.upgrade.callback.UpgradeCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.GameBackend;
import backend.SharedBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeFragmentTest {
    /**
     * Holds the callback's answers in call order, so the web test can compare against "[update,
     * cancel]" and the forced test can expect it to stay empty.
     */
    private final List<String> choices = new ArrayList<>();
    private final UpgradeCallback callback = new UpgradeCallback() {
        @Override
        public void onUpdate() {
            choices.add("update");
        }

        @Override
        public void onCancel() {
            choices.add("cancel");
        }
    };

    /**
     * A forced update of an APK link downloads the package from the server once storage may be
     * written, shows the download's size, hands the package to the installer through the app's file
     * provider, and keeps the dialog open without answering the game.
     */
    @Test
    public void forcedUpdateDownloadsTheApkAndStaysOpen() throws Exception {
        GameBackend backend = SharedBackend.get();
        // Storage permissions are granted before the dialog is shown, because the download only
        // runs once storage may be written.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = startActivity();
        // Where the package is expected to land: the app's external Downloads folder, under the
        // same name as the URL's last segment.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game-2.0.apk");

        // "ApkUrl" with a .apk address on the backend goes with the download path tested here; the
        // final true before the callback marks the update as forced.
        AppUpgradeFragment.show("ApkUrl", "2.0 is out", backend.address() + "/upgrade/game-2.0.apk", "2.0", true, callback);
        waitForView(activity, "id_lg_app_upgrade_update_force").performClick();
        TextView size = waitForView(activity, "id_lg_app_upgrade_progress_download_size");
        // Polls for up to 500 rounds of 10 ms each, about 5 s, idling the main looper each round
        // so posted progress updates reach the label. It stops as soon as the label shows the full
        // size.
        for (int i = 0; i < 500 && !"0.3MB/0.3MB".equals(size.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("0.3MB/0.3MB", size.getText().toString());
        // The file must hold exactly the backend's byte count, so a truncated download fails here
        // even if the label rounds to 0.3MB.
        assertEquals(GameBackend.UPGRADE_APK_BYTES, apk.length());
        Intent install = null;
        // The installer starts after the download ends, so this uses the same 5 s poll and reads
        // the application's queue of started activities.
        for (int i = 0; i < 500 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority is the package name plus ".LGCommonFileProvider", so the package reaches
        // the installer as a content URI from the app's own provider.
        assertEquals(activity.getPackageName() + ".LGCommonFileProvider", install.getData().getAuthority());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(choices.isEmpty());
    }

    /**
     * A link that is not an APK goes to a browser chooser and the dialog closes with onUpdate; cancel
     * closes it with onCancel.
     */
    @Test
    public void webLinkGoesToTheBrowserAndCancelIsReported() throws Exception {
        Activity activity = startActivity();
        String page = "https://game.test/download";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(page));
        // Registers a browser for this exact VIEW intent, so the package manager reports an app
        // that can open the page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);

        AppUpgradeFragment.show("WebUrl", "2.0 is out", page, "2.0", false, callback);
        waitForView(activity, "id_lg_app_upgrade_update").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the original VIEW intent in EXTRA_INTENT, and that intent's data must
        // be the unchanged page URI.
        assertEquals(Uri.parse(page), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The first dialog has closed, so the cancel case needs a second show.
        AppUpgradeFragment.show("WebUrl", "2.0 is out", page, "2.0", false, callback);
        waitForView(activity, "id_lg_app_upgrade_cancel").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel starts nothing; a null here also means the update click above started only the
        // chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("[update, cancel]", choices.toString());
    }

    /**
     * The cache is cleared first and the init provider runs before DownloadManager.init and the
     * activity is built, so each test starts from a freshly initialised SDK.
     */
    private Activity startActivity() throws Exception {
        forgetFileProviderFolders();
        Robolectric.setupContentProvider(SdkInitProvider.class);
        // The SDK's start readies the download component with the game's context.
        DownloadManager.init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The support library's FileProvider keeps the folders of the first app it served for the process;
     * each test has an app (and folders) of its own.
     */
    @After
    public void forgetFileProviderFolders() throws Exception {
        // Reflection on FileProvider's private static sCache; clearing the map makes the next URI
        // lookup read the current app's folders again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
