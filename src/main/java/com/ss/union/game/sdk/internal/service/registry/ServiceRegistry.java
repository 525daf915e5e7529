/*
 * Keeps one process-wide list of init-finish listeners; each listener is added at most once, and
 * notifyInitSuccess calls them in the order they registered.
 */
package com.ss.union.game.sdk.internal.service.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the components' listeners for the end of the SDK start; SdkInitializer tells them once init succeeds.
 */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final List<InitFinishListener> listeners = new ArrayList<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(InitFinishListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyInitSuccess() {
        // The listeners are copied under the lock and called outside it, so a listener may
        // register another without a concurrent change; one added during the loop is not told this
        // time.
        List<InitFinishListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (InitFinishListener listener : copy) {
            listener.onInitSuccess();
        }
    }

    public interface InitFinishListener {
        void onInitSuccess();
    }
}
