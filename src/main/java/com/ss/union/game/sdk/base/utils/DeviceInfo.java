/*
 * Reads the active network each time it is asked, from the SDK's context, and turns it into a
 * short type name.
 */
package com.ss.union.game.sdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * The device's network state, read from ConnectivityManager.
 */
public final class DeviceInfo {

    /**
     * The active network's kind: "wifi", "2g", "3g", "4g", "5g", "mobile", or "none" without one.
     */
    public static class NetworkInfo {
        private final String type;

        NetworkInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private static android.net.NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) SdkContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts the same as no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        android.net.NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * Same answer as isNetworkAvailable.
     */
    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static String getNetworkType() {
        android.net.NetworkInfo info = activeNetwork();
        // A network that exists but is still connecting counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Other connected kinds, such as ethernet, are also reported as "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Only the listed 2G, LTE and NR subtypes are matched; UNKNOWN gives "mobile", and every
        // other subtype, such as HSPA or EVDO, falls to default and gives "3g".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "mobile";
            default:
                return "3g";
        }
    }

    /**
     * The type is read once here, and the object does not follow later network changes.
     */
    public static NetworkInfo getNetworkInfo() {
        return new NetworkInfo(getNetworkType());
    }
}
