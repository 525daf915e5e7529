package com.ss.union.game.sdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the host's activities (the live ones, the top one, how many are resumed) and hands the
 * lifecycle on to the SDK's listeners. Set up by init(Application) at SDK start.
 */
public final class ActivityCallbacks {

    /**
     * Told when an activity comes to the foreground and when the foreground one pauses.
     */
    public interface ActivityListener {
        void onActivityResumed(Activity activity);

        void onActivityPaused();
    }

    /**
     * Lifecycle callbacks with empty bodies, for listeners that want only some of them.
     */
    public static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    private static Application application;
    private static Activity topActivity;
    static int resumedCount;

    /**
     * Called once at SDK start: keeps the application context and starts tracking activities.
     */
    public static synchronized void init(Application app) {
        SdkContextHolder.setContext(app);
        // Same Application again: return before registering, so callbacks are never registered
        // twice and resumes are never counted twice.
        if (application == app) {
            return;
        }
        // A new Application (a new process, or a new test) starts with no activities.
        application = app;
        activities.clear();
        topActivity = null;
        resumedCount = 0;
        // Registered only after the reset above, so a pause from before it cannot count against
        // the new state.
        app.registerActivityLifecycleCallbacks(new LifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                track(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Also tracks on resume, so an activity created before init is picked up when it
                // comes to the front.
                track(activity);
                topActivity = activity;
                resumedCount++;
                // listeners is copy-on-write, so a listener may register during this loop; it is
                // reached on the next event.
                for (ActivityListener listener : listeners) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clamped at 0: a pause whose resume came before init would otherwise drive the
                // count negative, and AppState would read it wrong.
                resumedCount = Math.max(0, resumedCount - 1);
                for (ActivityListener listener : listeners) {
                    listener.onActivityPaused();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activities) {
                    // track never adds an activity twice, so this removes its only entry.
                    activities.remove(activity);
                    if (topActivity == activity) {
                        // Falls back to the last tracked survivor, in the order first tracked, not
                        // the order last resumed.
                        topActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                    }
                }
            }
        });
    }

    private static void track(Activity activity) {
        synchronized (activities) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
            // Only the first tracked activity takes the top here; later ones become top when they
            // resume.
            if (topActivity == null) {
                topActivity = activity;
            }
        }
    }

    /**
     * All three getters return the same field. It is null before any activity is tracked and after
     * the last one is destroyed.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    public static Activity getCurrentActivity() {
        return topActivity;
    }

    public static Activity getActivity() {
        return topActivity;
    }

    /**
     * The activity behind the context, unwrapping ContextWrappers; null if there is none.
     */
    public static Activity getActivity(Context context) {
        // A null or non-wrapper context ends the loop and gives null. Activity is itself a
        // ContextWrapper, so it is caught inside.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The top activity, or the application context when no activity is known.
     */
    public static Context getContext() {
        Activity activity = topActivity;
        return activity != null ? activity : SdkContextHolder.getContext();
    }

    /**
     * The framework FragmentManager of the context's activity (else the top one), or null.
     */
    public static FragmentManager getFragmentManager(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            activity = topActivity;
        }
        // A finishing or destroyed activity gives null rather than its manager.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity.getFragmentManager();
    }

    public static void finishAllActivities() {
        List<Activity> copy;
        synchronized (activities) {
            // Copied under the lock, so finish() is never called while the lock is held, and
            // removals by onActivityDestroyed cannot change the list being walked.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    public static void finishAll() {
        finishAllActivities();
    }

    /**
     * Sets the activity's requested orientation and returns the one it replaced.
     */
    public static int switchOrientation(Activity activity, int orientation) {
        // With no activity, the requested value comes back, so a caller restoring with it asks for
        // that same orientation.
        if (activity == null) {
            return orientation;
        }
        int previous = activity.getRequestedOrientation();
        activity.setRequestedOrientation(orientation);
        return previous;
    }

    public static void registerListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public static void addListener(ActivityListener listener) {
        registerListener(listener);
    }

    public static void register(Application.ActivityLifecycleCallbacks callbacks) {
        Application app = application;
        // Works before init when the holder already has the Application. If it has no Application,
        // the callbacks are dropped.
        if (app == null && SdkContextHolder.getContext() instanceof Application) {
            app = (Application) SdkContextHolder.getContext();
        }
        if (app != null) {
            app.registerActivityLifecycleCallbacks(callbacks);
        }
    }
}
