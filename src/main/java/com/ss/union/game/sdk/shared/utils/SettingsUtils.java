/*
 * Opens the system's details page for this app, where its permissions can be granted.
 */
package com.ss.union.game.sdk.shared.utils;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class SettingsUtils {

    /**
     * The system page of this app's details (where its permissions are granted).
     */
    public static final class PermissionPage {

        public static void open(Fragment fragment, int requestCode) {
            // The fragment must be attached, since the package name is read through getActivity().
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
            // The result comes back to the fragment's onActivityResult under requestCode.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
