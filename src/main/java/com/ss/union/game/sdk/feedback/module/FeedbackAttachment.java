package com.ss.union.game.sdk.feedback.module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture attached to a feedback or a message: its URL ({"url": ...}).
 */
public class FeedbackAttachment {
    public String url;

    /**
     * A null object leaves the url null.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            // A missing "url" gives an empty string rather than null.
            url = json.optString("url");
        }
    }

    static List<FeedbackAttachment> parseList(JSONArray array) {
        List<FeedbackAttachment> list = new ArrayList<>();
        // A null array gives an empty list. A non-object entry still adds an attachment, with a
        // null url, so positions match the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            FeedbackAttachment attachment = new FeedbackAttachment();
            attachment.parse(array.optJSONObject(i));
            list.add(attachment);
        }
        return list;
    }
}
