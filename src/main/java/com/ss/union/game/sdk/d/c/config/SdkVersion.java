/*
 * Version strings and a version code for this SDK build and its related components; nothing here
 * is computed.
 */
package com.ss.union.game.sdk.d.c.config;

/**
 * SDK衍生出的一些版本信息：包括SDK版本，Core版本，extra版本
 */
public class SdkVersion {
    public static final String SDK_NAME = "lg_sdk";
    public static final String SDK_VERSION_NAME = "1.4.2.1";
    /**
     * Equals SDK_VERSION_NAME with the dots removed.
     */
    public static final int SDK_VERSION_CODE = 1421;
    public static final String CORE_VERSION = "6.3.0"; //Core版本
    public static final String BRIDGE_VERSION = "1.4.0";
    /**
     * The text "null", a non-null string.
     */
    public static final String FIRST_EXTRA_VERSION = "null";
    public static final String SECOND_EXTRA_VERSION = "null";
    public static final String THIRD_EXTRA_VERSION = "null";
    public static final String FIRST_PLUGIN_VERSION = "0.0.1.4";
    public static final String SECOND_PLUGIN_VERSION = "0.0.1.3";
    public static final String PREVIEW_VERSION = "1.1.1-alpha.0";
}
