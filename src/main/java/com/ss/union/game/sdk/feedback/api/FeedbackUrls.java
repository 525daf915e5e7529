/*
 * Holds the full addresses of the feedback endpoints, each made by passing its path to
 * HostConfig.buildUrl. As static final fields they are computed once, when the class is first
 * initialized. FeedbackApi reads them for its requests.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.d.c.config.HostConfig;

class FeedbackUrls {

    /**
     * 获取反馈类型列表
     * GET "/game_sdk/light_game/feedback/feedback_type"
     */
    public static final String feedbackTypeUrl = HostConfig.buildUrl("/game_sdk/light_game/feedback/feedback_type");
    /**
     * 创建反馈, 参数: feedback_type_name, content, mobile_phone, images
     * POST "/game_sdk/light_game/feedback/create_thread"
     */
    public static final String createThreadUrl = HostConfig.buildUrl("/game_sdk/light_game/feedback/create_thread");
    /**
     * 图片上传
     * POST "/game_sdk/light_game/upload/image"
     */
    public static final String uploadImageUrl = HostConfig.buildUrl("/game_sdk/light_game/upload/image");

    /**
     * 获取反馈状态
     * POST "/game_sdk/light_game/feedback/status"
     */
    public static final String statusUrl = HostConfig.buildUrl("/game_sdk/light_game/feedback/status");

    /**
     * 获取反馈列表
     */
    public static final String threadsUrl = HostConfig.buildUrl("/game_sdk/light_game/feedback/get_threads");

    /**
     * 获取反馈详情
     */
    public static final String threadDetailUrl = HostConfig.buildUrl("/game_sdk/light_game/feedback/thread/detail");

    /**
     * 上报反馈详情是否解决问题
     */
    public static final String reportHelpfulUrl = HostConfig.buildUrl("/game_sdk/light_game/feedback/report_helpful");

    /**
     * 反馈详情页提交留言
     */
    public static final String createPostUrl = HostConfig.buildUrl("/game_sdk/light_game/feedback/create_post");
}
