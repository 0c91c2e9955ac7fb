/*
 * Binds chat session records to rows of the shared message row layout. Each row shows the last
 * message text, a relative time and an unread badge. The holder hides the row's delete control
 * once, when it is created. Each bind fills the remaining views whenever a row is reused.
 */
package com.jd.jalvadex.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.message.DongdongMsg;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.TimeUtil;

/**
 * C2C chat session rows: the last message, its time and the unread count.
 */
public class DongdongConversationAdapter extends RecyclerAdapter<DongdongMsg.Session, CustomViewHolder> {

    public DongdongConversationAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SessionViewHolder(View.inflate(context, R.layout.item_message_row, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    class SessionViewHolder extends CustomViewHolder<DongdongMsg.Session> {
        TextView titleView;
        TextView timeView;
        TextView unreadView;

        SessionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.msg_title);
            timeView = (TextView) itemView.findViewById(R.id.msg_time);
            unreadView = (TextView) itemView.findViewById(R.id.msg_unread);
            // Sessions have no delete action, so the control is hidden once per holder rather than
            // on every bind.
            itemView.findViewById(R.id.msg_delete).setVisibility(View.GONE);
        }

        @Override
        public void bind(DongdongMsg.Session session) {
            titleView.setText(session.lastMsgContent);
            // A null time is passed as 0, so a null Long is never unboxed.
            timeView.setText(TimeUtil.formatRelativeTime(session.lastMsgTime == null ? 0 : session.lastMsgTime));
            // A null or non-positive count hides the badge and clears its text; a count of 3 shows
            // "3".
            boolean unread = session.unreadMsgCount != null && session.unreadMsgCount > 0;
            unreadView.setVisibility(unread ? View.VISIBLE : View.GONE);
            unreadView.setText(unread ? session.unreadMsgCount + "" : "");
        }
    }
}
