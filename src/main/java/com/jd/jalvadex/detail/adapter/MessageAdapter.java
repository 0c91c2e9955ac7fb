/*
 * Shows product comments as rows, each holding a message's avatar, name, time, text, a seller
 * badge and a nested list of its replies. Binding a row sets these views and builds a fresh reply
 * adapter for the message. A tap on a row, when logged in, on someone else's undeleted comment,
 * hands the message to ProductDetailActivity.replyTo. A long press on one's own undeleted comment
 * asks for confirmation, then posts a delete request and, on success, marks the message deleted
 * locally and redraws the list. Row handlers cast the adapter's context to ProductDetailActivity
 * for replies and to Activity for the dialog.
 */
package com.jd.jalvadex.detail.adapter;

import response.ApiResponse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.utils.CircleTransform;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jalvadex.detail.Message;

import config.ImageLoader;

import java.util.HashMap;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.ToastUtil;
import util.ViewUtil;

public class MessageAdapter extends RecyclerAdapter<Message, CustomViewHolder> {


    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout regardless of viewType; inflating with a null parent
        // means the row root's XML layout params are not applied against the list.
        return new RecommendViewHolder(View.inflate(context, R.layout.item_message_buyer, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    /**
     * Non-static inner class, so each holder reaches the adapter's context and
     * notifyDataSetChanged.
     */
    public class RecommendViewHolder extends CustomViewHolder<Message> {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.recyclerView_message_seller)
        RecyclerView sellerRecyclerView;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.flag)
        TextView flag;

        /**
         * Replaced on every bind rather than reused.
         */
        public MessageReplyAdapter replyAdapter;
        LinearLayoutManager layoutManager;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Message message) {
            super.bind(message);
            if (message != null) {
                // The icon URL is resized to 320 by 320 before loading; the default author image
                // shows until the circular crop is ready.
                ImageLoader.with(context).load(ImageUrlUtils.toSizedImageUrl(message.icon, 320, 320))
                        .centerCrop().placeholder(R.mipmap.default_autor).transform(new CircleTransform(context)).into(avatar);

                name.setText(message.nickName);
                time.setText(message.createTimeTip);
                content.setText(message.context);

                // delFlag 1 marks a deleted comment, drawn in grey; any other value uses the
                // near-black text colour.
                if (message.delFlag == 1) {
                    content.setTextColor(Color.parseColor("#8C8C8C"));
                } else {
                    content.setTextColor(Color.parseColor("#171717"));
                }
                // The badge shows when the commenter's uin equals the commodity owner's uin, as
                // computed by isSellerComment.
                if (isSellerComment()){
                    flag.setVisibility(View.VISIBLE);
                }else {
                    flag.setVisibility(View.GONE);
                }


                // A new adapter per bind means a recycled row never carries replies from the
                // message it showed before.
                replyAdapter = new MessageReplyAdapter(context);
                replyAdapter.setLoadMoreEnabled(false);
                // Vertical scrolling is turned off so the nested list does not scroll on its own
                // inside the row.
                layoutManager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                sellerRecyclerView.setLayoutManager(layoutManager);
                sellerRecyclerView.setAdapter(replyAdapter);
                // Cleared before filling, so the reply list holds exactly this message's
                // commentRespList.
                replyAdapter.clear();
                replyAdapter.addAll(message.commentRespList);
                // The id goes over as a string, for example commentId 42 at row 3 gives "42" and
                // 3, so replies can refer back to this row.
                replyAdapter.setParentComment(message.commentId + "", getAdapterPosition());
                replyAdapter.notifyDataSetChanged();

            }
        }

        /**
         * Checks run in order: a logged-out user is sent to the portal first, then a row without
         * data, one's own comment (toast) and a deleted comment all stop without replying.
         */
        @Override
        public void onClick(View view) {
            if (!LoginState.isLoggedIn()){
                PortalActivity.start(context);
                return;
            }
            if (data == null){
                return;
            }
            if (isSelfComment()) {
                ToastUtil.showToast(context, "不能回复自己的留言");
                return;
            }
            if (data.delFlag == 1) {
                return;
            }
            // The reply target is written onto the message object itself before it is passed to
            // the activity.
            data.parentCommentId = data.commentId + "";
            ((ProductDetailActivity) context).replyTo(getAdapterPosition(), data);
        }

        /**
         * The keyboard is hidden before the fast-click check, so it closes even when the tap is
         * then dropped.
         */
        @OnClick(R.id.avatar)
        void toPersonPage(){
            if (context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).hideKeyboard();
            }
            if (ViewUtil.isFastClick()){
                return;
            }
            PersonSettingActivity.start(context,data.commentUin);
        }

        /**
         * Returns false so the long press is not consumed; the confirm dialog appears only for
         * one's own comment whose delFlag is not 1.
         */
        @Override
        public boolean onLongClick(View view) {
            if (context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).hideKeyboard();
            }
            if (isSelfComment() && data.delFlag != 1) {
                DialogUtil.showConfirmDialog((Activity) context, "确认删除吗？",
                        "确认", "取消",
                        new DialogUtil.DialogCallback() {
                            @Override
                            public void confirmClick() {
                                // The row position is read when confirm is tapped, not when the
                                // long press started.
                                deleteComment(data.commentId, getAdapterPosition());
                            }

                            @Override
                            public void cancelClick() {

                            }
                        });
            }
            return false;
        }

        /**
         * Deletes the comment on the server. On code 0 the row is marked deleted and its text
         * replaced locally, then the list is redrawn. Any other code shows the server's tip. A
         * null response or a parse error only logs.
         */
        public void deleteComment(long commentId, int position) {
            // Captures the message now, so the response updates the comment that was pressed even
            // if this holder is rebound to another message before the request returns.
            final Message target = data;
            // The server receives the id as a string, for example 42 becomes "42".
            final HashMap parameters = new HashMap();
            parameters.put("commentId", commentId + "");
            new HttpRequest().url("comment/delete").params(parameters).success(new SuccessCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        ApiResponse<Message> response = new Gson().fromJson(result, new TypeToken<ApiResponse<Message>>() {
                        }.getType());
                        if (response != null) {
                            // Code 0 means the delete succeeded; any other code shows the server's
                            // tip instead.
                            if (response.code == 0) {
                                ToastUtil.showToast(context, "删除成功");
                                // Setting delFlag to 1 makes the next bind grey the text and makes
                                // onClick and onLongClick ignore this comment.
                                target.delFlag = 1;
                                target.context = "该信息已删除!";
                                // Redraws the whole list from local data; nothing is fetched
                                // again.
                                notifyDataSetChanged();

                            } else {
                                ToastUtil.showToast(context, response.tip);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed body lands here and is only logged; the row stays unchanged.
                        ThrowableExtension.printStackTrace(e);
                    }


                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String error, Throwable e) {
                    // Transport failures show the error text passed to the callback.
                    ToastUtil.showToast(context, error);

                }
            }).method("post").request();

        }

        /**
         * Compares the logged-in uin with the commenter's uin; a row without data never counts as
         * one's own.
         */
        public boolean isSelfComment() {
            if (data == null) {
                return false;
            } else {
                return LoginState.getUin() == data.commentUin;
            }
        }

        /**
         * A commenter whose uin equals the commodity's uin is treated as the seller; a row without
         * data is not.
         */
        public boolean isSellerComment(){
            if (data == null){
                return false;
            }else {
                return data.commentUin == data.commodityUin;
            }
        }
    }

}
