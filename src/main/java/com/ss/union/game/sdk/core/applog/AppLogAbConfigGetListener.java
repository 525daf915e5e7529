/*
 * Callback that receives the AB config delivered along with the device ids.
 */
package com.ss.union.game.sdk.core.applog;

import org.json.JSONObject;

/**
 * 深度转化 AB 实验配置获取回调
 */
public interface AppLogAbConfigGetListener {
    void onAbConfigGet(JSONObject abConfig);
}
