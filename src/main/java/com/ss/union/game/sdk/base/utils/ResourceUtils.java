/*
 * Looks up resources of the running app's own package by type and name through
 * Resources.getIdentifier, and reads their values; the variants that take a default fall back to
 * it when the name is missing. Styleable arrays and indexes, which getIdentifier does not return,
 * are read by reflection from the nested classes of the app's R class instead. Every lookup uses
 * SdkContextHolder's Context, so that Context must be set first.
 */
package com.ss.union.game.sdk.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.lang.reflect.Field;

/**
 * Finds the app package's resources by name. A name that is not there gives id 0, or the default
 * where one is given.
 */
public final class ResourceUtils {

    /**
     * Resources.getIdentifier returns 0 when no resource of that type and name exists, and the
     * callers below test for that 0.
     */
    public static int getIdentifier(String type, String name) {
        Context context = SdkContextHolder.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(String name, String def) {
        int id = getStringId(name);
        // A missing name returns def without calling getString, which would throw
        // Resources.NotFoundException for id 0.
        return id == 0 ? def : SdkContextHolder.getContext().getResources().getString(id);
    }

    public static String getString(String name) { return getString(name, ""); }

    public static String string(String name) { return getString(name, ""); }

    public static String getStringOrDefault(String name, String def) { return getString(name, def); }

    public static int getStringId(String name) {
        return getIdentifier("string", name);
    }

    public static int getLayoutId(String name) {
        return getIdentifier("layout", name);
    }

    public static int getLayout(String name) { return getLayoutId(name); }

    public static int getLayoutResId(String name) { return getLayoutId(name); }

    public static int layout(String name) { return getLayoutId(name); }

    public static int getId(String name) {
        return getIdentifier("id", name);
    }

    public static int getViewId(String name) { return getId(name); }

    public static int id(String name) { return getId(name); }

    public static int getDrawableId(String name) {
        return getIdentifier("drawable", name);
    }

    public static int getDrawable(String name) { return getDrawableId(name); }

    public static int drawableId(String name) { return getDrawableId(name); }

    public static Drawable drawable(String name) {
        // Unlike getString, there is no fallback here: a missing name passes id 0 on, and
        // Resources throws NotFoundException for it.
        return SdkContextHolder.getContext().getResources().getDrawable(getDrawableId(name));
    }

    public static int getDimenId(String name) {
        return getIdentifier("dimen", name);
    }

    /**
     * The dimension in pixels.
     */
    public static int getDimension(String name) {
        // getDimensionPixelSize converts the value to whole pixels for the current density; a
        // missing name throws, as it does in drawable.
        return SdkContextHolder.getContext().getResources().getDimensionPixelSize(getDimenId(name));
    }

    public static int getAnim(String name) {
        return getIdentifier("anim", name);
    }

    public static int getStyleId(String name) {
        return getIdentifier("style", name);
    }

    public static int getInt(String name, int def) {
        int id = getIdentifier("integer", name);
        return id == 0 ? def : SdkContextHolder.getContext().getResources().getInteger(id);
    }

    public static boolean getBoolean(String name, boolean def) {
        int id = getIdentifier("bool", name);
        return id == 0 ? def : SdkContextHolder.getContext().getResources().getBoolean(id);
    }

    /**
     * A styleable array (int[]) of the app's R class; null when there is none.
     */
    public static int[] getResIdArray(String type, String name) {
        Object value = rField(type, name);
        // instanceof is used rather than a plain cast, so a field of another type gives null
        // instead of a ClassCastException.
        return value instanceof int[] ? (int[]) value : null;
    }

    public static int[] getStyleableArray(String type, String name) { return getResIdArray(type, name); }

    /**
     * A styleable index (int) of the app's R class; 0 when there is none.
     */
    public static int getResId(String type, String name) {
        Object value = rField(type, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static int getStyleableIndex(String type, String name) { return getResId(type, name); }

    private static Object rField(String type, String name) {
        try {
            // The nested class is named from the Context's package, so type "styleable" loads
            // <package>.R$styleable. It is found only when the R class lives under that package.
            Class<?> r = Class.forName(SdkContextHolder.getContext().getPackageName() + ".R$" + type);
            Field field = r.getField(name);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
