package com.ss.union.game.sdk.feedback.module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback types the server offers; each is sent back by name as feedback_type_name. An item
 * is a type object ({"id", "name"}) or the name itself.
 */
public class QuestionTypeList {
    private final List<String> types = new ArrayList<>();

    public void parse(JSONArray data) {
        // data must be non-null. Object items give their "name", other items are read as strings,
        // and empty names are skipped.
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            String name = item != null ? item.optString("name") : data.optString(i);
            if (name != null && !name.isEmpty()) {
                types.add(name);
            }
        }
    }

    public List<String> getTypes() {
        return types;
    }

    @Override
    public String toString() {
        return "QuestionTypeList" + types;
    }
}
