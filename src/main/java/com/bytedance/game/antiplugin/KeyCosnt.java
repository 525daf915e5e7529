/*
 * Build constants for this module: version name, debug flag, module name.
 */
package com.bytedance.game.antiplugin;

public class KeyCosnt {

    public static final String BuildConfigVersionName = "1.0.6";
    public static final boolean BuildConfigDebug = false;
    public static final String BuildConfigModuleName = "antiplugin";
}
