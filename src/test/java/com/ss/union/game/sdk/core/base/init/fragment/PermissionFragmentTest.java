/*
 * Drives PermissionFragment.startRequestPermission through its screens on a Robolectric activity,
 * with SdkInitProvider set up first. The permission screen puts up a fragment tagged
 * "permission_master_request", and the test calls its onRequestPermissionsResult directly in place
 * of a system prompt. It then follows the dialogs by view name and checks the lists the callback
 * receives. The two tests pass true and false as the first argument.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionFragmentTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The user refuses both: one for good, one that may be asked again. The deny dialog (ask again)
     * comes before the one that sends to Settings, and refusing there tells the caller both are denied.
     */
    @Test
    public void aPermissionThatMayBeAskedAgainGetsTheDenyDialogFirst() throws Exception {
        // setupContentProvider creates the provider and runs its onCreate before any activity is
        // built.
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The rationale is set for WRITE only, so READ counts as refused for good and WRITE as one
        // that may be asked again, which is what brings up the deny dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        final List<String> denied = new ArrayList<>();
        PermissionFragment.startRequestPermission(true, new String[] {READ, WRITE}, new LGRequestPermissionCallback() {
            @Override
            public void onRequestPermissionResult(List<String> granted, List<String> refused) {
                denied.addAll(refused);
            }
        });

        Fragment prompt = awaitPrompt(activity);
        prompt.onRequestPermissionsResult(1, new String[] {READ, WRITE},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // 200 ms of looper time lets delayed posts after the result run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // The warning shows the text of lg_request_permission_waring1; waitForView finds the view
        // by its resource name.
        TextView warning = waitForView(activity, "lg_request_permission_waring");
        assertEquals(ResourceUtils.getString("lg_request_permission_waring1"), warning.getText().toString());
        // Refusing in the deny dialog ends the request with both permissions refused, in the order
        // they were asked.
        waitForView(activity, "lg_request_permission_deny").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + READ + ", " + WRITE + "]", denied.toString());
    }

    /**
     * The time-limited request of the start, for permissions other than the phone state: granting
     * them all ends the request with them granted, without a dialog about the phone state.
     */
    @Test
    public void timeLimitedRequestWithoutPhoneStateEndsWhenAllAreGranted() throws Exception {
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> result = new ArrayList<>();
        PermissionFragment.startRequestPermission(false, new String[] {READ, WRITE}, new LGRequestPermissionCallback() {
            @Override
            public void onRequestPermissionResult(List<String> granted, List<String> refused) {
                result.addAll(granted);
            }
        });

        Fragment prompt = awaitPrompt(activity);
        // The grant is also made in the shadow application, so a check of the permission agrees
        // with the result passed in.
        shadowOf(activity.getApplication()).grantPermissions(READ, WRITE);
        prompt.onRequestPermissionsResult(1, new String[] {READ, WRITE},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Both come back as granted, in request order, with no dialog in between.
        assertEquals("[" + READ + ", " + WRITE + "]", result.toString());
    }

    /** The system prompt's fragment, once the permission screen has put it up. */
    private static Fragment awaitPrompt(Activity activity) {
        Fragment prompt = null;
        for (int i = 0; i < 50 && prompt == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            prompt = activity.getFragmentManager().findFragmentByTag("permission_master_request");
        }
        return prompt;
    }
}
