/*
 * Wraps the feedback HTTP endpoints. Each public method builds a request through NetFacade and
 * adds the app id; account-bound calls also add the open id and login token from AccountManager.
 * The request is then enqueued with a handler that turns the JSON reply into a FeedbackCallback
 * result. Most methods first run checkPreconditions, which reports a local error and returns
 * before any request is built. Results reach callers only through the callback, since every method
 * returns void.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.base.utils.DeviceInfo;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.feedback.module.FeedbackAttachment;
import com.ss.union.game.sdk.feedback.module.FeedbackDetail;
import com.ss.union.game.sdk.feedback.module.FeedbackRecord;
import com.ss.union.game.sdk.feedback.module.LGFeedbackStatus;
import com.ss.union.game.sdk.feedback.module.QuestionTypeList;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.io.File;
import java.util.List;

public class FeedbackApi {
    /**
     * Sends only app_id, as a GET, and skips checkPreconditions, so neither -205 nor -204 is
     * produced here.
     */
    public static void getFeedbackTypes(final FeedbackCallback<QuestionTypeList> callback) {
        NetFacade.get(FeedbackUrls.feedbackTypeUrl).addParam("app_id", AppIdManager.getAppId())
                .enqueueJsonObjectForced(new ReplyListHandler(callback));
    }

    public static void getFeedbackStatus(final FeedbackCallback<LGFeedbackStatus> callback) {
        // A true result means the callback has already received an error, so the method must stop
        // here.
        if (checkPreconditions(callback)) {
            return;
        }
        NetFacade.post(FeedbackUrls.statusUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .enqueueJsonObjectForced(new StatusHandler(callback));
    }

    public static void getThreads(final FeedbackCallback<List<FeedbackRecord>> callback) {
        if (checkPreconditions(callback)) {
            return;
        }

        NetFacade.post(FeedbackUrls.threadsUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .enqueueJsonObjectForced(new ThreadListHandler(callback));
    }

    /**
     * Returns true when the request must not be sent. The network check runs first and ||
     * short-circuits, so with no network and an uninitialized SDK only -205 is reported.
     */
    protected static <T> boolean checkPreconditions(FeedbackCallback<T> callback) {
        return checkNetwork(callback) || checkSdkInit(callback);
    }

    /**
     * The callback must not be null, because onError is called on it directly.
     */
    protected static <T> boolean checkNetwork(FeedbackCallback<T> callback) {
        if (!DeviceInfo.isNetworkAvailable()) {
            callback.onError(-205, "请检查网络连接");
            return true;
        }

        return false;
    }

    protected static <T> boolean checkSdkInit(FeedbackCallback<T> callback) {
        if (!VGameCore.isSdkInitSuccess()) {
            callback.onError(-204, "SDK还未初始化完成");
            return true;
        }
        return false;
    }

    /**
     * Runs no precondition check. A null mobile or imageUrl is sent as an empty string, while
     * feedbackType and content are sent as given.
     */
    public static void createThread(String feedbackType, String content, String mobile, String imageUrl, final FeedbackCallback callback) {
        NetFacade.post(FeedbackUrls.createThreadUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .addFormField("feedback_type_name", feedbackType)
                .addFormField("content", content)
                .addFormField("mobile_phone", mobile == null ? "" : mobile)
                .addFormField("images", imageUrl == null ? "" : imageUrl)
                .enqueueJsonObjectForced(new SubmitHandler(callback));
    }

    public static void uploadImages(List<File> files, final FeedbackCallback<List<FeedbackAttachment>> callback) {
        if (checkPreconditions(callback)) {
            return;
        }

        // The files are attached under the field name images, next to the same identity fields the
        // other calls send.
        NetFacade.post(FeedbackUrls.uploadImageUrl).
                addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .addFiles("images", files)
                .enqueueJsonObjectForced(new AttachmentListHandler(callback));
    }

    public static void getThreadDetail(long id, FeedbackCallback<FeedbackDetail> callback) {
        if (checkPreconditions(callback)) {
            return;
        }

        // The thread id is sent as its decimal string, so 42 becomes "42".
        NetFacade.post(FeedbackUrls.threadDetailUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .addFormField("thread_id", String.valueOf(id))
                .enqueueJsonObjectForced(new DetailHandler(callback));
    }

    public static void reportHelpful(long id, boolean helpful, FeedbackCallback<Boolean> callback) {
        if (checkPreconditions(callback)) {
            return;
        }

        // helpful goes out as the text "true" or "false".
        NetFacade.post(FeedbackUrls.reportHelpfulUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .addFormField("thread_id", String.valueOf(id))
                .addFormField("is_helpful", String.valueOf(helpful))
                .enqueueJsonObjectForced(new BooleanHandler(callback));
    }

    /**
     * 提交反馈详情页你的留言
     * @param feedbackId 反馈id
     * @param content 留言内容
     * @param imageUrls 留言内图片列表
     * @param callback 提交结果回调
     */
    public static void createPost(long feedbackId, String content, String[] imageUrls, FeedbackCallback<Boolean> callback) {
        if (checkPreconditions(callback)) {
            return;
        }

        // The request is kept in a variable so the images field can be added only when imageUrls
        // is non-null. A null array leaves the field out, while an empty array sends it as an
        // empty string.
        PostRequest post = NetFacade.post(FeedbackUrls.createPostUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .addFormField("thread_id", String.valueOf(feedbackId))
                .addFormField("content", content);
        if (imageUrls != null) {
            post.addFormField("images", joinImages(imageUrls));
        }
        // FeedbackPostCallback turns the reply into onSuccess(true) or an error code.
        post.enqueueJsonObjectForced(new FeedbackPostCallback(callback));
    }

    /**
     * 合并图片URL成字符串，用逗号隔开
     */
    private static String joinImages(String[] files) {
        // Separators go only between items: {"a","b","c"} gives "a,b,c", one item gives that item
        // alone, and an empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < files.length; ++i) {
            sb.append(files[i]);
            if (i < files.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
