/*
 * Backs a list that shows one feedback ticket. Row 0 renders the ticket's own content, time and
 * attachments, and each later row renders one entry of detail.messages. getCount and
 * getItemViewType map positions to these two row kinds, and getView sends each kind down its own
 * view-holder path, so recycled views are reused only within the same kind. Both kinds pass their
 * attachments through bindImages, which hides the photo strip when there are none. setDetail and
 * markAllRead change the shared detail and call notifyDataSetChanged to redraw.
 */
package com.ss.union.game.sdk.feedback.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.DateFormatter;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.feedback.module.FeedbackAttachment;
import com.ss.union.game.sdk.feedback.module.FeedbackDetail;
import com.ss.union.game.sdk.feedback.module.FeedbackMessage;
import com.ss.union.game.sdk.feedback.view.FlowPhotoCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackDetailAdapter extends BaseAdapter {
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_MESSAGE = 1;

    /**
     * The one model all rows read from. It may be null, in which case getCount returns 0 and no
     * rows are drawn.
     */
    private FeedbackDetail detail;

    public FeedbackDetailAdapter(FeedbackDetail detail) {
        this.detail = detail;
    }

    public void setDetail(FeedbackDetail detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A detail with 3 messages gives 4 rows: the content row plus messages at positions 1 to
        // 3. A null message list still yields the content row.
        if (detail != null) {
            if (detail.messages != null) {
                return 1 + detail.messages.size();
            }
            return 1; // 工单信息
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound directly from detail, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the ticket content; every other position is a message, offset by
        // one.
        return position == 0 ? TYPE_CONTENT : TYPE_MESSAGE;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two TYPE_ constants. This keeps separate recycle pools, so the tag casts
        // in getContentView and getMessageView get the holder type they expect.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CONTENT) {
            return getContentView(convertView, parent);
        } else {
            return getMessageView(position, convertView, parent);
        }
    }

    /**
     * Clears the unread flag on every message so that bindMessage stops painting the highlighted
     * background. Requires detail to be set, and redraws only when a message list exists.
     */
    public void markAllRead() {
        if (detail.messages != null) {
            for (FeedbackMessage message : detail.messages) {
                message.customerUnread = false;
            }
            notifyDataSetChanged();
        }
    }

    private View getContentView(View convertView, ViewGroup parent) {
        ContentViewHolder vh;
        if (convertView == null) {
            // Layouts and ids are looked up by name through ResourceUtils rather than through
            // generated R constants.
            convertView = inflateItem(parent, "lg_user_feedback_detail_content_item");
            vh = new ContentViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ContentViewHolder) convertView.getTag();
        }
        bindContent(vh);
        return convertView;
    }

    private void bindContent(ContentViewHolder holder) {
        holder.content.setText(detail.content);
        // createTime is passed to Date, which reads it as epoch milliseconds.
        holder.time.setText(DateFormatter.format(new Date(detail.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        bindImages(detail.attachments, holder.images);
    }

    private View getMessageView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder vh;
        if (convertView == null) {
            convertView = inflateItem(parent, "lg_user_feedback_detail_message_item");
            vh = new MessageViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (MessageViewHolder) convertView.getTag();
        }
        // position - 1 turns a list position into a message index, because row 0 is the ticket
        // content. For example, position 1 binds messages.get(0).
        bindMessage(vh, detail.messages.get(position - 1));
        return convertView;
    }

    private void bindMessage(MessageViewHolder holder, FeedbackMessage message) {
        // Unread messages get a translucent tinted background and read ones get white. Both
        // branches set a colour so a recycled row never keeps its old tint.
        holder.root.setBackgroundColor(Color.parseColor(message.customerUnread ? "#14FFCA00" : "#FFFFFF"));
        // Sender type 2 picks the "myself" avatar; any other value shows the customer-service
        // avatar.
        holder.avatar.setImageResource(ResourceUtils.getDrawableId(message.getSenderType() == 2 ? "lg_feedback_avatar_myself" : "lg_feedback_avatar_customer_service"));
        holder.name.setText(message.senderName);
        holder.time.setText(DateFormatter.format(new Date(message.getCreateTime()), "yyyy-MM-dd HH:mm:ss"));
        holder.content.setText(message.content);
        bindImages(message.attachments, holder.images);
    }

    private void bindImages(List<FeedbackAttachment> list, FlowPhotoCard view) {
        // A null or empty list sets the photo card to GONE, so it takes no space. Otherwise the
        // URLs are copied, in attachment order, into a new list that is handed to FlowPhotoCard.
        if (list == null || list.size() == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            List<String> data = new ArrayList<String>();
            for (FeedbackAttachment attachment : list) {
                data.add(attachment.url);
            }
            view.setData(data);
        }
    }

    private View inflateItem(ViewGroup parent, String name) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // while the ListView adds the row itself.
        return inflater.inflate(ResourceUtils.getLayoutId(name), parent, false);
    }

    /**
     * Caches the content row's subviews so that findViewById runs only once per inflated view.
     */
    private static class ContentViewHolder {
        TextView content;
        FlowPhotoCard images;
        TextView time;

        ContentViewHolder(View root) {
            content = findView(root, "lg_user_feedback_detail_content_item_content");
            images = findView(root, "lg_user_feedback_detail_content_item_image_container");
            time = findView(root, "lg_user_feedback_detail_content_item_time");
        }

        <T extends View> T findView(View root, String name) {
            // The generic return type lets each field assignment infer its view type without a
            // cast.
            return root.findViewById(ResourceUtils.getId(name));
        }
    }

    /**
     * Caches the message row's subviews. Its root field is an inner view found by id, not the
     * inflated view itself.
     */
    private static class MessageViewHolder {
        View root;
        ImageView avatar;
        TextView name;
        TextView time;
        TextView content;
        FlowPhotoCard images;

        MessageViewHolder(View root) {
            this.root = findView(root, "lg_feedback_message_item_root_view");
            this.avatar = findView(root, "lg_feedback_detail_answer_avatar");
            this.name = findView(root, "lg_feedback_detail_answer_name");
            this.time = findView(root, "lg_feedback_detail_answer_time");
            this.content = findView(root, "lg_feedback_detail_answer_content");
            this.images = findView(root, "lg_feedback_detail_answer_image_container");
        }

        <T extends View> T findView(View root, String name) {
            return root.findViewById(ResourceUtils.getId(name));
        }
    }

}
