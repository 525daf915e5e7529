/*
 * Process-wide registry of DismissListener objects, reached through getInstance.
 */
package com.ss.union.game.sdk.vcenter.ui.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's screens that want to know when the game center's window goes away.
 */
public class VCenterListenerRegistry {
    private static final VCenterListenerRegistry INSTANCE = new VCenterListenerRegistry();

    /**
     * CopyOnWriteArrayList lets a change and an iteration on other threads overlap, copying the
     * array on each change; a listener added twice is kept twice, and one unregister removes only
     * the first equal entry.
     */
    private final List<DismissListener> listeners = new CopyOnWriteArrayList<>();

    public static VCenterListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(DismissListener listener) {
        listeners.add(listener);
    }

    public void unregister(DismissListener listener) {
        listeners.remove(listener);
    }

    public interface DismissListener {
        void onViewDismissed();
    }
}
