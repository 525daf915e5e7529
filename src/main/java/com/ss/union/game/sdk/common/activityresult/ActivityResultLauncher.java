/*
 * Runs one startActivityForResult for a caller that only supplies a callback. startForResult hands
 * the Intent and callback to a new headless ResultFragment and adds it. The fragment starts the
 * Intent in onCreate. Either onActivityResult or a failure to start then leads to finish, which
 * removes the fragment and calls the callback at most once.
 */
package com.ss.union.game.sdk.common.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an Activity for a result without the caller's Activity taking part: a fragment without a
 * view is added to the Activity, starts the Intent, hands the result to the callback and removes
 * itself.
 */
public class ActivityResultLauncher {

    private static final int REQUEST_CODE = 0x4c47;

    public static void startForResult(Activity activity, Intent intent, ActivityResultRequest.Callback callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        // The tag carries the fragment's identity hash, so several launches can sit on one
        // Activity; commitAllowingStateLoss lets this run even after the Activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "LGActivityResult" + System.identityHashCode(fragment))
                .commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        ActivityResultRequest.Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are not saved, so a fragment re-created by the system has no Intent and
            // starts nothing.
            if (intent == null) {
                return;
            }
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                // The non-null error makes finish call onFailed whatever the result code is.
                finish(new ActivityResult(Activity.RESULT_FIRST_USER, null, e));
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                finish(new ActivityResult(resultCode, data, null));
            }
        }

        private void finish(ActivityResult result) {
            ActivityResultRequest.Callback cb = callback;
            // Clearing the field first means a second call to finish reports nothing.
            callback = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb == null) {
                return;
            }
            if (result.getResultCode() == Activity.RESULT_OK && result.getError() == null) {
                cb.onSuccess(result);
            } else {
                cb.onFailed(result);
            }
        }
    }
}
