/*
 * Turns a JSON array of feedback entries into a list of FeedbackRecord objects. parseList skips
 * entries that are not JSON objects and hands each object to parseItem, which reads the scalar
 * fields with their opt defaults and builds one FeedbackAttachment per position of the "images"
 * array. A null or empty array yields an empty, non-null list.
 */
package com.ss.union.game.sdk.feedback.module;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Describe: 反馈记录
 */
public class FeedbackRecord {

    public long feedbackId;
    public String feedbackTypeName;
    public String content;
    public boolean hasNewReply;
    public List<FeedbackAttachment> images;
    public long createdAt;

    public static List<FeedbackRecord> parseList(JSONArray data) {
        List<FeedbackRecord> feedbackList = new ArrayList<>();
        if (data == null || data.length() == 0) {
            return feedbackList;
        }

        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item == null) {
                continue;
            }

            FeedbackRecord record = parseItem(item);
            feedbackList.add(record);
        }

        return feedbackList;
    }

    private static FeedbackRecord parseItem(@NonNull JSONObject json) {
        FeedbackRecord record = new FeedbackRecord();
        // A missing or non-numeric "id" becomes -1 rather than 0.
        record.feedbackId = json.optLong("id", -1);
        record.feedbackTypeName = json.optString("feedback_type_name");
        record.content = json.optString("content");
        record.hasNewReply = json.optBoolean("has_new_reply");
        // images is always a non-null list here, left empty when "images" is absent or not an
        // array.
        record.images = new ArrayList<>();
        JSONArray imageArray = json.optJSONArray("images");
        if (imageArray != null) {
           for (int i = 0; i < imageArray.length(); i++) {
               // Unlike parseList, non-object entries are not skipped, so every position of the
               // array adds one attachment.
               JSONObject imageItem = imageArray.optJSONObject(i);
               FeedbackAttachment attachment = new FeedbackAttachment();
               attachment.parse(imageItem);
               record.images.add(attachment);
           }
        }
        // A missing "created_at" falls back to optLong's default of 0.
        record.createdAt = json.optLong("created_at");
        return record;
    }

}
