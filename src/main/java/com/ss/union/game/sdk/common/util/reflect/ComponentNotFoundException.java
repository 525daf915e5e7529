package com.ss.union.game.sdk.common.util.reflect;

/**
 * A class, method or field looked up by name is not there.
 */
public class ComponentNotFoundException extends RuntimeException {

    /**
     * Keeps the reflection failure as the cause; unchecked, so callers need not declare it.
     */
    public ComponentNotFoundException(Throwable cause) {
        super(cause);
    }
}
