/*
 * Stores the recorded checks in a process-wide LinkedHashMap keyed by category and name, so a
 * repeat replaces the item but keeps its first position. addResult and the snapshot in
 * requestResult share the instance lock, and the callback runs later through DelayedTaskRunner
 * with that snapshot.
 */
package com.ss.union.game.sdk.module.debug.service.detection.impl;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.internal.debug.detection.automatic.callback.RequestCallback;
import com.ss.union.game.sdk.module.debug.service.detection.api.DetectionManager;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionItem;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The checks of this process, in the order they were first recorded.
 */
public class DetectionManagerImpl implements DetectionManager {
    private static final DetectionManagerImpl INSTANCE = new DetectionManagerImpl();

    /**
     * Eight characters of a random UUID, fixed for the process, serve as every result's id.
     */
    private final String id = UUID.randomUUID().toString().substring(0, 8);

    private final Map<String, DetectionItem> items = new LinkedHashMap<>();

    private long createdTime;

    private long finishedTime;

    public static DetectionManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void addResult(DetectionResult.Category category, String name, DetectionResult.Status status) {
        long now = System.currentTimeMillis();
        // createdTime is set only by the first check, while finishedTime moves with each one.
        if (items.isEmpty()) {
            createdTime = now;
        }
        finishedTime = now;
        // For example, INIT and "network" give the key "INIT/network".
        items.put(category + "/" + name, new DetectionItem(category, name, status));
    }

    @Override
    public void requestResult(final RequestCallback<DetectionResult> callback) {
        final DetectionResult result;
        synchronized (this) {
            // The snapshot copies the values under the lock, so checks added later do not change a
            // result already handed out.
            result = items.isEmpty() ? null
                    : new DetectionResult(id, new ArrayList<>(items.values()), createdTime, finishedTime);
        }
        DelayedTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    // With no check recorded yet, the error code is -1.
                    callback.onError(-1, "no check recorded yet");
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
