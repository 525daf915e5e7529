/*
 * Feeds a list view with the result of one detection run. Row 0 shows the run's id, item count,
 * and created and finished times; each further row shows one detection item with its state. Two
 * view types keep the two layouts apart when rows are recycled, and each layout caches its child
 * views in a holder stored as the view's tag. Failed items get a toggle that shows or hides their
 * error reason, and the expanded flag lives on the item so it survives recycling. setDetection
 * swaps the whole result and refreshes.
 */
package com.ss.union.game.sdk.module.debug.service.detection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.module.debug.service.detection.detector.Detection;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionItem;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;
import com.ss.union.game.sdk.base.utils.ResourceUtils;

public class DetectionResultAdapter extends BaseAdapter {

    private static final int TYPE_BASIC = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * May be null, in which case the list is empty.
     */
    private DetectionResult detection;

    public DetectionResultAdapter(DetectionResult detection) {
        this.detection = detection;
    }

    @Override
    public int getCount() {
        if (detection == null) {
            return 0;
        }
        // First row holds the basic info, followed by one row per item
        if (detection.items == null) {
            return 1;
        } else {
            return detection.items.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows are built from the detection field by position, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns; ListView then hands
        // getView only recycled views of the same type, so the tag casts below match.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BASIC;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_BASIC) {
            return getBasicInfoView(position, convertView, parent);
        } else {
            return getItemView(position, convertView, parent);
        }
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        ResultItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("lg_automatic_detection_detection_item"), parent, false);
            holder = new ResultItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ResultItemHolder) convertView.getTag();
        }
        // Positions are shifted by the basic info row: position 1 maps to items index 0.
        DetectionItem item = detection.items.get(position - 1);
        bindItem(holder, position, item);
        return convertView;
    }

    private View getBasicInfoView(int position, View convertView, ViewGroup parent) {
        BasicInfoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("lg_automatic_detection_basic_info_item"), parent, false);
            holder = new BasicInfoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BasicInfoHolder) convertView.getTag();
        }
        bindBasicInfo(holder);
        return convertView;
    }

    private void bindBasicInfo(BasicInfoHolder holder) {
        holder.idText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_id_format"), detection.id));
        // With no item list the count text is not set, so a recycled view keeps whatever it showed
        // before.
        if (detection.items != null) {
            holder.numberText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_number_format"), detection.items.size()));
        }
        holder.createTimeText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_created_time_format"), detection.getCreatedTime()));
        holder.finishTimeText.setText(String.format(ResourceUtils.getString("lg_automatic_detection_finished_time_format"), detection.getFinishedTime()));
    }

    private void bindItem(ResultItemHolder holder, int position, DetectionItem item) {
        holder.title.setText(item.name);
        // PASS and FAIL each have their own icon and text; every other state falls back to the
        // unhandled look.
        switch (item.getState()) {
            case PASS:
                holder.stateIcon.setImageResource(ResourceUtils.getDrawableId("lg_automatic_detection_pass"));
                holder.stateText.setText(ResourceUtils.getString("lg_automatic_detection_state_pass"));
                break;
            case FAIL:
                holder.stateIcon.setImageResource(ResourceUtils.getDrawableId("lg_automatic_detection_fail"));
                holder.stateText.setText(ResourceUtils.getString("lg_automatic_detection_state_fail"));
                break;
            default:
                holder.stateIcon.setImageResource(ResourceUtils.getDrawableId("lg_automatic_detection_un_handle"));
                holder.stateText.setText(ResourceUtils.getString("lg_automatic_detection_state_un_handle"));
                break;
        }

        // Reapplied on every bind, so a recycled row takes the expanded state of the item it now
        // shows rather than that of its previous item.
        if (item.expanded) {
            holder.expandIcon.setRotation(180f);
            holder.errorText.setVisibility(View.VISIBLE);
        } else {
            holder.expandIcon.setRotation(0);
            holder.errorText.setVisibility(View.GONE);
        }

        holder.errorText.setText(item.getErrorReason());
        // Only failed items can be expanded to show the error reason
        boolean expandable = item.getState() == Detection.State.FAIL;
        holder.expandIcon.setVisibility(expandable ? View.VISIBLE : View.GONE);
        // Hides the divider on the last row: with 3 items getCount is 4, so position 3 has no
        // divider.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // Only failed items get a click listener; other rows drop the one a recycled row had.
        holder.titleLayout.setOnClickListener(expandable ? new ExpandToggleListener(this, item, holder) : null);
    }

    /**
     * Replaces the whole result, null included, and makes the list rebind every row.
     */
    public void setDetection(DetectionResult detection) {
        this.detection = detection;
        notifyDataSetChanged();
    }

    /**
     * Base holder that looks up child views by resource name through ResourceUtils.
     */
    private static class ViewHolder {
        private View view;
        ViewHolder(View view) {
            this.view = view;
        }

        <T extends View> T findView(String idName) {
            // The generic return lets callers assign to TextView, ImageView and other view types
            // without casts; a mismatched type throws ClassCastException at the assignment.
            return view.findViewById(ResourceUtils.getViewId(idName));
        }
    }

    private static class BasicInfoHolder extends ViewHolder {
        /**
         * These initialisers run after the ViewHolder constructor has stored the view, so findView
         * already has a root to search.
         */
        TextView idText = findView("lg_automatic_detection_basic_info_id");
        TextView numberText = findView("lg_automatic_detection_basic_info_number");
        TextView createTimeText = findView("lg_automatic_detection_basic_info_create_time");
        TextView finishTimeText = findView("lg_automatic_detection_basic_info_finish_time");

        BasicInfoHolder(View view) {
            super(view);
        }
    }

    /**
     * Package-private so the expand toggle listener can change its error text and expand icon
     * directly.
     */
    static class ResultItemHolder extends ViewHolder {
        TextView title = findView("lg_automatic_detection_item_name");
        ImageView stateIcon = findView("lg_automatic_detection_item_iv_state");
        TextView stateText = findView("lg_automatic_detection_item_tv_state");
        ImageView expandIcon = findView("lg_automatic_detection_item_iv_expand");
        TextView errorText = findView("lg_automatic_detection_item_tv_error_reason");
        LinearLayout titleLayout = findView("lg_automatic_detection_item_title_layout");
        View divider = findView("lg_automatic_detection_item_divider_view");

        ResultItemHolder(View view) {
            super(view);
        }
    }

}
