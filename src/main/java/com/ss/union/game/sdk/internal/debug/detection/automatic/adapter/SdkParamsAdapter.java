/*
 * Backs a list of parameter groups. getView inflates a row or reuses one, fills in the group's
 * name and the size of its parameter list, and sets a click handler that hands the row's item to
 * the listener set at the time of the tap.
 */
package com.ss.union.game.sdk.internal.debug.detection.automatic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.internal.debug.detection.automatic.model.SdkParamItem;

import java.util.List;

/**
 * The parameter groups, one row each with the group's name and how many values it holds; a tapped
 * row goes to the listener.
 */
public class SdkParamsAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(SdkParamItem item);
    }

    private final List<SdkParamItem> items;

    private OnItemClickListener listener;

    /**
     * Stores the caller's list itself, so getCount and getView see later changes made to that
     * list.
     */
    public SdkParamsAdapter(List<SdkParamItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled one is passed in; a recycled row keeps its old
        // texts until they are set below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(ResourceUtils.getLayoutId("lg_automatic_detection_parameter_item"), parent, false);
        }
        final SdkParamItem item = items.get(position);
        ((TextView) convertView.findViewById(ResourceUtils.getViewId("lg_detection_parameter_tv_name"))).setText(item.name);
        ((TextView) convertView.findViewById(ResourceUtils.getViewId("lg_detection_parameter_tv")))
                .setText(String.valueOf(item.getParams().size()));
        // The handler is set again on every bind so that a recycled row reports its new item, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the rows were built still
                // gets the tap; with none set, the tap is dropped.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        return convertView;
    }
}
