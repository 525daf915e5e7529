package com.ss.union.game.sdk.core.antiAddiction.bean;

import org.json.JSONObject;

/**
 * The play-time state that anti_addiction_info answers for a device or an account: remaining minutes
 * of today, holiday and minor-limit flags, and the server time (seconds). Kept by AntiAddictionState.
 */
public class AntiAddictionBean {
    public String id = "";
    /** Minutes; a negative value (no limit) reads as 0 from the store. */
    public int remainTime;
    public boolean holiday;
    public boolean minorLimit;
    public long serverTime;
    public long updateTime;
    public String deviceId;
    public String userId;
    public boolean needRealName;

    /** Reads the reply of a device query; serverTimestamp is the reply's server time (s). */
    public void parse(JSONObject body, long serverTimestamp, String deviceId) {
        read(body, serverTimestamp);
        this.deviceId = deviceId;
    }

    /** Reads the reply of an account query. */
    public void update(JSONObject body, long serverTimestamp, String userId) {
        read(body, serverTimestamp);
        this.userId = userId;
    }

    private void read(JSONObject body, long serverTimestamp) {
        // A missing body or data object leaves every field as it was, except the two times below.
        JSONObject data = body == null ? null : body.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
        }
        // Each opt call defaults to the current value, so a partial reply updates only the keys it
        // carries.
        id = data.optString("id", id);
        remainTime = data.optInt("remain_time", remainTime);
        holiday = data.optBoolean("is_holiday", holiday);
        minorLimit = data.optBoolean("is_in_minor_limit", minorLimit);
        needRealName = data.optBoolean("need_real_name", needRealName);
        // Without server_time, the reply's own time is used, so serverTime and updateTime then
        // match.
        serverTime = data.optLong("server_time", serverTimestamp);
        updateTime = serverTimestamp;
    }
}
