package com.ss.union.game.sdk.feedback.module;

import org.json.JSONObject;

import java.util.List;

/**
 * One message of a feedback thread, from the player (sender_type 2) or from customer service.
 */
public class FeedbackMessage {
    public String senderName;
    public String content;
    public List<FeedbackAttachment> attachments;
    /**
     * A reply the player has not seen yet; the detail page scrolls to the first one.
     */
    public boolean isNewReply;
    /**
     * Shown tinted until the detail page marks the thread read.
     */
    public boolean customerUnread;
    private int senderType;
    private long createdAt;

    /**
     * json must be non-null. Missing fields become 0, "", false or an empty list.
     */
    static FeedbackMessage parse(JSONObject json) {
        FeedbackMessage message = new FeedbackMessage();
        message.senderType = json.optInt("sender_type");
        message.senderName = json.optString("sender_name");
        message.content = json.optString("content");
        message.attachments = FeedbackAttachment.parseList(json.optJSONArray("images"));
        message.isNewReply = json.optBoolean("is_new_reply");
        // Both start from is_new_reply; being separate fields, one can be cleared without the
        // other.
        message.customerUnread = message.isNewReply;
        message.createdAt = json.optLong("created_at");
        return message;
    }

    public int getSenderType() {
        return senderType;
    }

    /**
     * In milliseconds; the server sends seconds.
     */
    public long getCreateTime() {
        // For example, 90 seconds becomes 90,000 ms; a missing created_at gives 0.
        return createdAt * 1000L;
    }
}
