/*
 * Reads and writes downloaded settings in the private SharedPreferences file share_buyout. get and
 * put choose the typed accessor from the runtime type of the default or value. The three pairs of
 * helpers fix the key and default and take the context from SdkContextHolder. Writes go through
 * apply, so the in-memory preferences update at once while the disk write is queued in the
 * background.
 */
package app.buyout.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * 使用 SharedPreferences 持久化下发的配置
 */
public final class SharedPrefsHelper {

    public static final String PREFS_NAME = "share_buyout";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_SDK_CONFIG = "sdk_config";
    public static final String KEY_SDK_SCHEME = "sdk_scheme";

    /**
     * The default decides which typed read is used: get(ctx, k, 0) calls getInt and returns an
     * Integer, while any other default type, null included, returns null. A stored value of a
     * different type makes the typed getter throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject){
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if(defaultObject instanceof String){
            return sp.getString(key, (String) defaultObject);
        }else if(defaultObject instanceof Integer){
            return sp.getInt(key, (Integer) defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sp.getBoolean(key, (Boolean) defaultObject);
        }else if(defaultObject instanceof Float){
            return sp.getFloat(key, (Float) defaultObject);
        }else if(defaultObject instanceof Long){
            return sp.getLong(key, (Long) defaultObject);
        }else{
            return null;
        }
    }

    /**
     * Values of types other than the five listed are stored as their toString text, so they read
     * back only as String.
     */
    public static void put(Context context, String key, Object object){
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if(object instanceof String){
            editor.putString(key, (String) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (Integer) object);
        }else if(object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (Float) object);
        }else if(object instanceof Long){
            editor.putLong(key, (Long) object);
        }else{
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    public static String getWebUrl() {
        // Returns DOUYIN_SEARCH_URL when no web_url has been saved.
        return (String) get(SdkContextHolder.getContext(), KEY_WEB_URL, ApiUrls.DOUYIN_SEARCH_URL);
    }

    public static void setWebUrl(String url) {
        put(SdkContextHolder.getContext(), KEY_WEB_URL, url);
    }

    public static String getSdkConfig() {
        // Falls back to DEFAULT_CONFIG_VALUE when no sdk_config has been saved.
        return (String) get(SdkContextHolder.getContext(), KEY_SDK_CONFIG, ApiUrls.DEFAULT_CONFIG_VALUE);
    }

    public static void setSdkConfig(String sdkConfig) {
        put(SdkContextHolder.getContext(), KEY_SDK_CONFIG, sdkConfig);
    }

    public static String getSdkScheme() {
        // Returns an empty string when no scheme has been saved; SettingsStore treats that as
        // missing and reads storage again on each call.
        return (String) get(SdkContextHolder.getContext(), KEY_SDK_SCHEME, "");
    }

    public static void setSdkScheme(String sdkScheme) {
        put(SdkContextHolder.getContext(), KEY_SDK_SCHEME, sdkScheme);
    }

}
