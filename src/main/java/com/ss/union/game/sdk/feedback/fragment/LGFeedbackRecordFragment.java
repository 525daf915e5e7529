/*
 * Shows the current user's list of submitted feedback threads, each with its creation time, text
 * and a new-reply marker. Loading starts in loadData, which shows a spinner and hands a callback
 * holding this fragment to FeedbackApi.getThreads. The three show methods then switch the screen
 * between the list, an empty view and a no-network card, and each of them hides the spinner.
 * Records reach the ListView only through setRecords, which swaps the adapter's backing list.
 * Opening the screen sends one tracking event per fragment creation.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.DateFormatter;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;
import com.ss.union.game.sdk.feedback.analytics.FeedbackTracker;
import com.ss.union.game.sdk.feedback.api.FeedbackApi;
import com.ss.union.game.sdk.feedback.module.FeedbackRecord;
import com.ss.union.game.sdk.feedback.view.FeedbackHeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LGFeedbackRecordFragment extends BaseFragment {
    private static final String LOG_TAG = "Feedback";

    private ViewGroup containerView;

    private FeedbackHeaderView headerView;
    private ListView recordList;
    private ViewGroup emptyView;
    private NoNetWorkCard noNetworkCard;

    private RecordAdapter adapter;

    @Override
    protected String getLayoutId() {
        return "lg_feedback_fragment_record";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // These listeners are attached to headerView, so initView must run first or headerView is
        // still null here.
        headerView.listenBack(new RecordBackClickListener(this));  //返回
        headerView.listenClose(new RecordCloseClickListener(this));  //关闭
    }

    @Override
    protected void initView() {
        containerView = findViewById("lg_feedback_record_container");
        headerView = findViewById("lg_feedback_record_header");
        recordList = findViewById("lg_feedback_record_list");
        emptyView = findViewById("lg_feedback_record_empty");
        noNetworkCard = findViewById("lg_feedback_card_no_network");

        // The adapter starts with an empty list so getCount returns zero until records arrive,
        // rather than failing on a null list.
        adapter = new RecordAdapter(new ArrayList<>());
        recordList.setAdapter(adapter);
        fitStatusBar(containerView);
    }

    @Override
    protected void loadData() {
        showLoading();
        FeedbackApi.getThreads(new RecordListCallback(this));
    }

    public static LGFeedbackRecordFragment newInstance() {
        return new LGFeedbackRecordFragment();
    }

    /**
     * Does nothing if called before initView has created the adapter, so the records are dropped
     * rather than kept for later.
     */
    public void setRecords(List<FeedbackRecord> list) {
        if (adapter != null) {
            adapter.setItems(list);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent from onCreate, so the event fires once each time the fragment is created, not each
        // time its view is rebuilt.
        Map<String, String> map = new HashMap<>();
        map.put("feedback_show", "feedback_record_show");
        FeedbackTracker.track(map);
    }

    /**
     * Caches the row's child views so a recycled row is rebound without looking them up again.
     */
    class RecordViewHolder {
        final LGFeedbackRecordFragment fragment = LGFeedbackRecordFragment.this;
        private View itemView;
        private TextView titleView;
        private TextView timeView;
        TextView newReplyView;

        public RecordViewHolder(View itemView) {
            this.itemView = itemView;
            titleView = itemView.findViewById(ResourceUtils.getId("lg_feedback_record_title"));
            timeView = itemView.findViewById(ResourceUtils.getId("lg_feedback_record_time"));
            newReplyView = itemView.findViewById(ResourceUtils.getId("lg_feedback_record_new_reply"));
        }

        public void bind(FeedbackRecord record) {
            try {
                // createdAt is turned into a string before parsing, so whatever type it has goes
                // through the same DateFormatter.toMillis path.
                long time = DateFormatter.toMillis(String.valueOf(record.createdAt));
                String timeStr = DateFormatter.format(new Date(time), "yyyy-MM-dd HH:mm:ss");
                timeView.setText(timeStr);
                if (record.hasNewReply) {
                    newReplyView.setVisibility(View.VISIBLE);
                } else {
                    newReplyView.setVisibility(View.GONE);
                }
                titleView.setText(record.content);
                itemView.setOnClickListener(antiShake(new RecordItemClickListener(this, record)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class RecordAdapter extends BaseAdapter {
        private List<FeedbackRecord> items = new ArrayList<>();

        public RecordAdapter(List<FeedbackRecord> items) {
            this.items = items;
        }

        /**
         * Keeps the passed list itself rather than a copy, so later changes to that list show up
         * on the next redraw.
         */
        public void setItems(List<FeedbackRecord> items) {
            this.items = items;
            notifyDataSetChanged();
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
            // The row position doubles as its id, so ids are not stable across a setItems call.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeedbackRecord item = items.get(position);
            RecordViewHolder holder;
            // A null convertView means no row can be reused: inflate one and store its holder in
            // the tag, which the else branch reads back on reuse.
            if (convertView == null) {
                int layout = ResourceUtils.getLayout("lg_feedback_record_item");
                convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
                holder = new RecordViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            holder.bind(item);
            return convertView;
        }
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    protected String statusBarColor() {
        return "#ffffff";
    }

    /**
     * Package-private and final so classes in this package can switch the screen state; each show
     * method leaves exactly one of list, empty view and no-network card visible.
     */
    final void showRecords(List<FeedbackRecord> records) {
        hideLoading();
        noNetworkCard.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        recordList.setVisibility(View.VISIBLE);
        recordList.setVerticalScrollBarEnabled(false);
        setRecords(records);
    }

    final void showNoNetwork() {
        hideLoading();
        recordList.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        noNetworkCard.setVisibility(View.VISIBLE);
        // The retry listener is attached again every time this state is shown, replacing any
        // earlier one.
        noNetworkCard.listenRetryClick(new RecordRefreshClickListener(this));
    }

    final void showEmptyState() {
        hideLoading();
        recordList.setVisibility(View.GONE);
        noNetworkCard.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
