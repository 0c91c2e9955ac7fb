/*
 * Adapts notices to the shared message row layout and fills only the title and a relative send
 * time. The badge and delete controls are hidden once per holder. The row's content view is left
 * as inflated.
 */
package com.jd.jalvadex.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.message.Notice;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.TimeUtil;

/**
 * Notice rows: title and send time.
 */
public class NoticeMessageAdapter extends RecyclerAdapter<Notice.NoticeMessage, CustomViewHolder> {

    public NoticeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(View.inflate(context, R.layout.item_message_row, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        // bind takes only the item; the position plays no part in these rows.
        holder.bind(getItem(position));
    }

    class NoticeViewHolder extends CustomViewHolder<Notice.NoticeMessage> {
        TextView titleView;
        TextView timeView;

        NoticeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.msg_title);
            timeView = (TextView) itemView.findViewById(R.id.msg_time);
            // In this row, notices have neither an unread count nor a delete action.
            itemView.findViewById(R.id.msg_unread).setVisibility(View.GONE);
            itemView.findViewById(R.id.msg_delete).setVisibility(View.GONE);
        }

        @Override
        public void bind(Notice.NoticeMessage notice) {
            titleView.setText(notice.title);
            timeView.setText(TimeUtil.formatRelativeTime(notice.sendTime));
        }
    }
}
