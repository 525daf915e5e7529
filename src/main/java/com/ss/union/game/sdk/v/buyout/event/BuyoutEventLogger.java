/*
 * Sends the launch event vr_event_buyout_launch through ReportManager with an empty parameter map.
 */
package com.ss.union.game.sdk.v.buyout.event;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class BuyoutEventLogger {
    // 上报买断SDK启动埋点
    public static void logBuyoutLaunch() {
        Map params = new HashMap();
        ReportManager.reportMap("vr_event_buyout_launch", params);
    }
}
