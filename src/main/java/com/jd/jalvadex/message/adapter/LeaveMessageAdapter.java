/*
 * Turns CommentListItem records into message rows and forwards row taps and delete taps to one
 * optional OnMessageClickListener. Each bind fills the texts from the item's commentObj and sets
 * the unread badge from unReadNum. It also installs new click listeners that carry the position
 * and item of that bind. The listener field is read at tap time, so it can be set or replaced
 * after the adapter is attached.
 */
package com.jd.jalvadex.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.message.CommentListItem;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.TimeUtil;

/**
 * Leave-message rows, one per item with messages: the last message, its author and time, the
 * unread count and a delete button.
 */
public class LeaveMessageAdapter extends RecyclerAdapter<CommentListItem, CustomViewHolder> {
    /**
     * Null until set; while it is null, taps are dropped.
     */
    private OnMessageClickListener onMessageClickListener;

    public LeaveMessageAdapter(Context context) {
        super(context);
    }

    public void setOnMessageClickListener(OnMessageClickListener onMessageClickListener) {
        this.onMessageClickListener = onMessageClickListener;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(View.inflate(context, R.layout.item_message_row, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        // Passes the position along so the click listeners can report it.
        holder.bind(position, getItem(position));
    }

    class MessageViewHolder extends CustomViewHolder<CommentListItem> {
        TextView titleView;
        TextView contentView;
        TextView timeView;
        TextView unreadView;
        TextView deleteView;

        MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.msg_title);
            contentView = (TextView) itemView.findViewById(R.id.msg_content);
            timeView = (TextView) itemView.findViewById(R.id.msg_time);
            unreadView = (TextView) itemView.findViewById(R.id.msg_unread);
            deleteView = (TextView) itemView.findViewById(R.id.msg_delete);
        }

        @Override
        public void bind(final int position, final CommentListItem item) {
            // When commentObj is null, this bind does not write title, content or time.
            if (item.commentObj != null) {
                titleView.setText(item.commentObj.nickName);
                contentView.setText(item.commentObj.context);
                // A null createTime is passed as 0, so a null Long is never unboxed.
                timeView.setText(TimeUtil.formatRelativeTime(item.commentObj.createTime == null ? 0 : item.commentObj.createTime));
            }
            unreadView.setVisibility(item.unReadNum > 0 ? View.VISIBLE : View.GONE);
            // The text is set even when the badge is hidden, so a count of 0 leaves the badge
            // reading "0" but out of view.
            unreadView.setText(item.unReadNum + "");
            // Listeners are replaced on every bind so a reused holder reports its current item,
            // not the one it showed before.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.onDeleteClick(position, item);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.onItemClick(position, item);
                    }
                }
            });
        }
    }

    public interface OnMessageClickListener {
        void onDeleteClick(int position, CommentListItem item);

        void onItemClick(int position, CommentListItem item);
    }
}
