/*
 * Shows question-type strings as selectable rows, with one selection held by index in
 * selectedIndex (-1 means none). getView gives the selected row the loaded font, orange text and
 * the selected background, and resets every other row to the defaults, because rows are recycled.
 * Each bind attaches a fresh QuestionClickListener built from this adapter and the row's position.
 * getSelectedItem reads the current choice back after a range check.
 */
package com.ss.union.game.sdk.feedback.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    private List<String> questions;
    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * -1 means nothing is selected. The field is package-visible, like itemClickListener.
     */
    int selectedIndex = -1;
    AdapterView.OnItemClickListener itemClickListener;

    public QuestionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The font is looked up by name at runtime. Any throwable, including a missing resource,
        // falls back to Typeface.DEFAULT.
        try {
            typeface = ResourcesCompat.getFont(context, ResourceUtils.getIdentifier("font", "pingfang_medium"));
        } catch (Throwable throwable) {
            typeface = Typeface.DEFAULT;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn before setQuestions is called.
        if (questions == null) return 0;
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(ResourceUtils.getLayoutId("lg_item_user_feedback_question"), parent, false);
            vh = new ViewHolder();
            vh.container = convertView.findViewById(ResourceUtils.getId("id_item_user_feedback_question_container"));
            vh.content = convertView.findViewById(ResourceUtils.getId("id_item_user_feedback_question_content"));
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String question = questions.get(position);
        if (question != null) {
            vh.content.setText(question);
        }

        // Both branches set the font, colour and background, so a recycled view that was selected
        // does not keep its selected look.
        if (position == selectedIndex) {
            vh.content.setTypeface(typeface);
            vh.content.setTextColor(Color.parseColor("#FF9900"));
            vh.container.setBackgroundResource(ResourceUtils.getDrawableId("lg_bg_user_feedback_question_type_select"));
        } else {
            vh.content.setTypeface(Typeface.DEFAULT);
            vh.content.setTextColor(Color.parseColor("#333333"));
            vh.container.setBackgroundResource(ResourceUtils.getDrawableId("lg_bg_user_feedback_question_type_normal"));
        }

        // A new listener is made on every bind so it holds the current position, not the position
        // the recycled view was first built for.
        vh.container.setOnClickListener(new QuestionClickListener(this, position));

        ViewGroup.LayoutParams params = vh.container.getLayoutParams();
        // The row height is reapplied from a dimension resource on every bind, replacing whatever
        // height the inflated layout gave the container.
        params.height = context.getResources().getDimensionPixelSize(ResourceUtils.getDimenId("lg_user_feedback_question_height"));
        vh.container.setLayoutParams(params);

        return convertView;
    }

    public String getSelectedItem() {
        // Out-of-range indexes return null. This covers -1, and also a stale index after
        // setQuestions shortens the list: selectedIndex 3 with 2 questions gives null.
        if (selectedIndex >= 0 && selectedIndex < getCount()) {
            return (String) getItem(selectedIndex);
        }
        return null;
    }

    public void setQuestions(List<String> questions) {
        // selectedIndex is not reset here; the range check in getSelectedItem guards against a
        // shorter list.
        this.questions = questions;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public static class ViewHolder {
        private View container;
        private TextView content;
    }
}
