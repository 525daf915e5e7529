/*
 * Feeds a list view with detection parameters, one name and value row each, reusing inflated rows
 * through a holder kept as the view tag. A click on a row goes to an optional callback set with
 * setClickCallback, which receives that row's parameter.
 */
package com.ss.union.game.sdk.module.debug.service.detection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionParameter;
import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.base.utils.ResourceUtils;

import java.util.List;

public class ParameterAdapter extends BaseAdapter {

    private List<DetectionParameter> items;

    /**
     * Package-private so the per-row click listener can read it when a click happens; while null,
     * clicks are ignored.
     */
    ItemClickCallback clickCallback;

    public ParameterAdapter(List<DetectionParameter> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParameterItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(ResourceUtils.getLayoutId("lg_automatic_detection_parameter_item"), parent, false);
            holder = new ParameterItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParameterItemHolder) convertView.getTag();
        }

        DetectionParameter item = items.get(position);
        holder.nameText.setText(item.name);
        holder.valueText.setText(item.getValue());

        // Only the last row hides its divider; a recycled row has it set either way on rebind.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // A new listener is bound on every getView call, so a recycled row clicks through to the
        // parameter it now shows.
        holder.layout.setOnClickListener(new ClickListener(new DetectionItemClickListener(this, item)));

        return convertView;
    }

    public void setClickCallback(ItemClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ItemClickCallback {
        void onItemClick(DetectionParameter item);
    }

    /**
     * Holds the row's child views, looked up by resource name once when the row is inflated.
     */
    private static class ParameterItemHolder {
        View root;

        LinearLayout layout;

        TextView nameText;

        TextView valueText;

        View divider;

        ParameterItemHolder(View view) {
            this.root = view;
            this.layout = findView("lg_detection_parameter_item_layout");
            this.nameText = findView("lg_detection_parameter_tv_name");
            this.valueText = findView("lg_detection_parameter_tv");
            this.divider = findView("lg_detection_parameter_divider_view");
        }

        <T extends View> T findView(String idName) {
            return root.findViewById(ResourceUtils.getViewId(idName));
        }
    }

}
