/*
 * Sends feedback analytics events. Callers fill a map whose keys and values are the string
 * constants below. track hands that map unchanged to ReportManager under the single event group
 * ohayoo_sdk_feedback.
 */
package com.ss.union.game.sdk.feedback.analytics;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.Map;

public class FeedbackTracker {

    /**
     * Every event from this class is reported under this one group, so only the map's contents
     * tell events apart.
     */
    private static final String eventGroup = "ohayoo_sdk_feedback";

    /**
     * 反馈弹出总量
     */
    public static final String feedbackShow = "feedback_show";

    /**
     * 反馈入口显示量
     */
    public static final String feedbackMainpageShow = "feedback_mainpage_show";

    /**
     * 反馈记录显示量
     */
    public static final String feedbackRecordShow = "feedback_record_show";

    /**
     * 点击反馈
     */
    public static final String feedbackClick = "feedback_click";

    /**
     * 提交反馈
     */
    public static final String submitFeedbackClick = "submit_feedback_click";

    /**
     * 提交留言
     */
    public static final String submitMessageClick = "submit_message_click";

    /**
     * 反馈结果
     */
    public static final String feedbackResult = "feedback_result";

    /**
     * 反馈提交成功
     */
    public static final String feedbackSuccess = "feedback_success";

    /**
     * 反馈提交失败
     */
    public static final String feedbackFail = "feedback_fail";

    /**
     * 消息提交成功
     */
    public static final String messageSuccess = "message_success";

    /**
     * 消息提交失败
     */
    public static final String messageFail = "message_fail";

    /**
     * 反馈报错
     */
    public static final String feedbackError = "feedback_error";

    /**
     * Adds nothing to the map, so callers must put every key themselves; a failed message, for
     * example, carries feedback_click, feedback_result and feedback_error.
     */
    public static void track(Map<String, String> params) {
        sendEvent(params);
    }

    private static void sendEvent(Map<String, String> params) {
        ReportManager.reportMap(eventGroup, params);
    }
}
