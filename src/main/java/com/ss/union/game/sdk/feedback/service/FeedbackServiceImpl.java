/*
 * Provides the process-wide feedback service, created lazily with double-checked locking in
 * getInstance. Opening feedback needs a logged-in account. If logged in, it shows
 * LGUserFeedbackFragment and then calls onOpenSuccess. Otherwise it calls onOpenFail with code
 * -4001 and the fragment is never shown.
 */
package com.ss.union.game.sdk.feedback.service;

import android.app.Activity;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.feedback.LGSDKFeedbackService;
import com.ss.union.game.sdk.feedback.callback.LGUserFeedbackCallback;
import com.ss.union.game.sdk.feedback.fragment.LGUserFeedbackFragment;

public class FeedbackServiceImpl implements LGSDKFeedbackService {
    private static FeedbackServiceImpl instance;

    private FeedbackServiceImpl() {
    }

    public static FeedbackServiceImpl getInstance() {
        // The unlocked check skips synchronizing once the instance exists; the second check inside
        // the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (FeedbackServiceImpl.class) {
                if (instance == null) {
                    instance = new FeedbackServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void openUserFeedback(Activity activity, final LGUserFeedbackCallback callback) {
        if (AccountManager.isLoggedIn()) {
            // onOpenSuccess fires as soon as show returns.
            LGUserFeedbackFragment.show(activity, callback);
            if (callback != null) {
                callback.onOpenSuccess();
            }
        } else {
            if (callback != null) {
                callback.onOpenFail(-4001, "当前未登录，请先登录");
            }
        }
    }
}
