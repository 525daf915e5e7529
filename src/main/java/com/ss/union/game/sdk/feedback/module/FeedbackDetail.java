package com.ss.union.game.sdk.feedback.module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A feedback thread as its detail page shows it: the player's feedback, the messages after it and
 * the player's vote (thumbStatus 0 none, 1 helpful, 2 not helpful).
 */
public class FeedbackDetail {
    public String content;
    public List<FeedbackAttachment> attachments = new ArrayList<>();
    public List<FeedbackMessage> messages = new ArrayList<>();
    public int thumbStatus;
    private long createdAt;

    /**
     * Text that is not a JSON object leaves the detail empty.
     */
    public void parse(String json) {
        try {
            // A null or malformed string throws here and leaves every field as it was.
            JSONObject object = new JSONObject(json);
            content = object.optString("content");
            attachments = FeedbackAttachment.parseList(object.optJSONArray("images"));
            thumbStatus = object.optInt("thumb_status");
            createdAt = object.optLong("created_at");
            JSONArray list = object.optJSONArray("messages");
            // Messages are appended to the existing list, not replaced; entries that are not
            // objects are skipped.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item != null) {
                    messages.add(FeedbackMessage.parse(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In milliseconds; the server sends seconds.
     */
    public long getCreateTime() {
        // For example, 90 seconds becomes 90,000 ms; a missing created_at gives 0.
        return createdAt * 1000L;
    }
}
