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
 * C2C chat session rows: the other side, the last message and its time, an unread marker.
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
        TextView contentView;
        TextView timeView;
        TextView unreadView;

        SessionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.msg_title);
            contentView = (TextView) itemView.findViewById(R.id.msg_content);
            timeView = (TextView) itemView.findViewById(R.id.msg_time);
            unreadView = (TextView) itemView.findViewById(R.id.msg_unread);
            itemView.findViewById(R.id.msg_delete).setVisibility(View.GONE);
        }

        @Override
        public void bind(DongdongMsg.Session session) {
            titleView.setText(session.venderName);
            contentView.setText(session.lastMsgContent);
            timeView.setText(TimeUtil.formatRelativeTime(session.lastMsgTimestamp == null ? 0 : session.lastMsgTimestamp));
            unreadView.setVisibility(session.hasUnreadMsg != null && session.hasUnreadMsg == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
