/*
 * Lists the replies under one message and turns a tap on a reply into a reply to that message.
 * setParentComment must be called with the parent message's id and position before taps are
 * handled. replyTo stamps that id on the tapped reply and hands it, with the position, to
 * ProductDetailActivity.replyTo. The adapter's context must be that activity, or the cast fails.
 */
package com.jd.jalvadex.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.utils.LoginState;
import com.jalvadex.detail.Message;

import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.ToastUtil;

/**
 * 一条留言下的回复列表，点击回复时回复到所在的留言
 */
public class MessageReplyAdapter extends RecyclerAdapter<Message, CustomViewHolder> {

    private String parentCommentId;
    private int parentPosition;

    public MessageReplyAdapter(Context context) {
        super(context);
    }

    public void clear() {
        clearItems();
    }

    public void addAll(List<Message> replies) {
        addAllItems(replies);
    }

    public void setParentComment(String commentId, int parentPosition) {
        this.parentCommentId = commentId;
        this.parentPosition = parentPosition;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ReplyViewHolder(View.inflate(context, R.layout.item_message_reply, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        final Message reply = getItem(position);
        ReplyViewHolder replyHolder = (ReplyViewHolder) holder;
        // With no nickname the label is empty; otherwise the nickname is followed by a full-width
        // colon.
        replyHolder.name.setText(TextUtils.isEmpty(reply.nickName) ? "" : reply.nickName + "：");
        replyHolder.content.setText(reply.context);
        replyHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyTo(reply);
            }
        });
    }

    /**
     * 回复一条回复：回复到它所在的留言下
     */
    private void replyTo(Message reply) {
        // Checks run in order: a logged-out user is sent to login, a deleted reply (delFlag 1) is
        // ignored silently, and the user's own reply only shows a toast.
        if (!LoginState.isLoggedIn()) {
            PortalActivity.start(context);
            return;
        }
        if (reply.delFlag == 1) {
            return;
        }
        if (LoginState.getUin() == reply.commentUin) {
            ToastUtil.showToast(context, "不能回复自己的留言");
            return;
        }
        // Changes the shared Message object itself, so the item in the list keeps this parent id
        // afterwards.
        reply.parentCommentId = parentCommentId;
        ((ProductDetailActivity) context).replyTo(parentPosition, reply);
    }

    static class ReplyViewHolder extends CustomViewHolder<Message> {
        TextView name;
        TextView content;

        ReplyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
