/*
 * Shows logistics messages in the shared message row layout with title, content and a relative
 * time. These rows do not use the unread badge or the delete control. The holder therefore hides
 * both once when it is created, and bind only writes the three texts.
 */
package com.jd.jalvadex.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.logistics.LogisticsAllInfo;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.TimeUtil;

/**
 * Logistics message rows: title, content and time.
 */
public class LogisticsMessageAdapter extends RecyclerAdapter<LogisticsAllInfo.LogisticsMessage, CustomViewHolder> {

    public LogisticsMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LogisticsViewHolder(View.inflate(context, R.layout.item_message_row, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class LogisticsViewHolder extends CustomViewHolder<LogisticsAllInfo.LogisticsMessage> {
        TextView titleView;
        TextView contentView;
        TextView timeView;

        LogisticsViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.msg_title);
            contentView = (TextView) itemView.findViewById(R.id.msg_content);
            timeView = (TextView) itemView.findViewById(R.id.msg_time);
            // Hidden once here; bind never changes them, so reused rows keep them hidden.
            itemView.findViewById(R.id.msg_unread).setVisibility(View.GONE);
            itemView.findViewById(R.id.msg_delete).setVisibility(View.GONE);
        }

        @Override
        public void bind(LogisticsAllInfo.LogisticsMessage message) {
            titleView.setText(message.title);
            contentView.setText(message.content);
            // A null createTime is formatted as 0, so a null Long is never unboxed.
            timeView.setText(TimeUtil.formatRelativeTime(message.createTime == null ? 0 : message.createTime));
        }
    }
}
