/*
 * Shows the user's left messages in a non-paged list and handles deleting and opening them.
 * onViewCreated sets up the RecyclerView and adapter, then calls loadComments, whose callback
 * fills the adapter or switches the shared empty_view to an empty or error state. The adapter
 * reports taps through onDeleteClick and onItemClick, which call the repository with the item's
 * skuId and commentObj.commentUin and update the adapter in place once the server confirms.
 */
package com.jd.jalvadex.message;

import response.ListResponse;
import response.ApiResponse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.message.adapter.LeaveMessageAdapter;
import com.jd.jalvadex.utils.DialogUtil;
import com.jalvadex.message.CommentListItem;

import refreshfragment.CommonFragment;
import refreshfragment.EmptyView;

import util.ToastUtil;

public class LeaveMessageListFragment extends CommonFragment implements LeaveMessageAdapter.OnMessageClickListener {

    /**
     * Filled by LeaveMessageListFragment_ViewBinding and set to null again by its unbind.
     */
    @BindView(R.id.leave_msg_list)
    RecyclerView leaveMsgList;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    /**
     * Created in onViewCreated; the request callbacks below use it when results arrive.
     */
    LeaveMessageAdapter adapter;


    public static LeaveMessageListFragment newInstance() {
        LeaveMessageListFragment fragment = new LeaveMessageListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_leave_msg_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leaveMsgList.setLayoutManager(layoutManager);
        adapter = new LeaveMessageAdapter(context);
        // No paging is done here: loadComments always replaces the full list, so the load-more
        // footer is turned off.
        adapter.setLoadMoreEnabled(false);
        adapter.setOnMessageClickListener(this);
        leaveMsgList.setAdapter(adapter);

        // Loaded only after the adapter is attached, so the callback always has an adapter to
        // fill.
        loadComments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 加载评论
     *
     */
    private void loadComments() {

        DataRepository.getInstance().getLeaveMsgList(context, true,
                new RequestCallback() {
                    @Override
                    public void requestCallBack(boolean isSucc, Object object, String exception) {
                        handleResult(isSucc, (ListResponse) object, exception);
                    }

                    // Three outcomes: success with code 0 replaces the list and shows the empty
                    // state if it came back empty; a response with another code shows the empty
                    // state plus the server tip; no response shows the error state with a retry
                    // button.
                    public void handleResult(boolean isSucc, ListResponse<CommentListItem> object, String exception) {
                        if (isSucc && object != null && object.code == 0) {
                            empty_view.setVisibility(View.GONE);
                            // Clearing before adding makes every reload, including a retry,
                            // replace the list rather than append to it.
                            adapter.clearItems();
                            adapter.addAllItems(object.data);
                            adapter.notifyDataSetChanged();
                            // The empty view was hidden above and is shown again only when the
                            // list is null or has no rows.
                            if(object.data == null || object.data.size() == 0)
                                showEmptyView();
                        } else if (object != null) {
                            showEmptyView();
                            // A missing tip becomes an empty toast text instead of null.
                            ToastUtil.showToast(context, TextUtil.isEmpty(object.tip) ? "" : object.tip);
                        } else {
                            showErrorView();
                        }
                    }
                });

    }

    /**
     * Empty state: the message image and text, with the button hidden.
     */
    private void showEmptyView() {
        empty_view.setVisibility(View.VISIBLE);
        empty_view.getEmptyImage().setImageResource(R.mipmap.enpty_view_message);
        empty_view.getEmptyText().setVisibility(View.VISIBLE);
        empty_view.getEmptyButton().setVisibility(View.GONE);
        empty_view.getEmptyText().setText("您暂时没有留言哦 ");
    }

    /**
     * Error state: the same image with a visible button that reruns loadComments, so the user can
     * retry.
     */
    private void showErrorView() {
        empty_view.setVisibility(View.VISIBLE);
        empty_view.getEmptyImage().setImageResource(R.mipmap.enpty_view_message);
        empty_view.getEmptyText().setVisibility(View.VISIBLE);
        empty_view.getEmptyButton().setVisibility(View.VISIBLE);
        empty_view.getEmptyText().setText("");
        empty_view.getEmptyButton().setText("");
        // Each call sets a new listener that replaces the previous one.
        empty_view.getEmptyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadComments();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the message on the server; the row is removed locally
     * only when the response has code 0 and data true.
     */
    @Override
    public void onDeleteClick(final int position, final CommentListItem item) {

        DialogUtil.showConfirmDialog(context, "", "", "", new DialogUtil.DialogCallback() {
            @Override
            public void confirmClick() {
                // Items missing skuId, commentObj or commentUin are skipped silently, even after
                // the user confirms.
                if (item != null && item.commentObj != null && item.skuId != null && item.commentObj.commentUin != null) {
                    DataRepository.getInstance().delCommentMsg(context, true, "" + item.skuId, "" + item.commentObj.commentUin
                            , new RequestCallback() {
                                @Override
                                public void requestCallBack(boolean isSucc, Object object, String exception) {
                                    handleResult(isSucc, (ApiResponse) object, exception);
                                }

                                public void handleResult(boolean isSucc, ApiResponse<Boolean> object, String exception) {
                                    if (isSucc && object != null && object.code == 0
                                            && object.data != null && object.data.booleanValue()) {
                                        // position is the one captured when the delete was tapped.
                                        adapter.removeItem(position);
                                        adapter.notifyDataSetChanged();
                                        // Removing the last row switches to the empty state.
                                        if(adapter.getItems().size() == 0){
                                            showEmptyView();
                                        }
                                    } else if (object != null) {
                                        // On failure the toast shows the server tip if a response
                                        // came back, otherwise the exception text passed to the
                                        // callback.
                                        ToastUtil.showToast(context, object.tip);
                                    } else {
                                        ToastUtil.showToast(context, exception);
                                    }
                                }
                            });
                }
            }

            @Override
            public void cancelClick() {
            }
        });
    }

    /**
     * Marks the message read on the server and opens the product page at once, without waiting for
     * the reply.
     */
    @Override
    public void onItemClick(int position, final CommentListItem item) {
        if (item != null && item.commentObj != null && item.skuId != null && item.commentObj.commentUin != null) {
            DataRepository.getInstance().changeLeaveMsgStatus(context, false, item.skuId.longValue(), item.commentObj.commentUin.longValue()
                    , new RequestCallback() {
                        @Override
                        public void requestCallBack(boolean isSucc, Object object, String exception) {
                            handleResult(isSucc, (ApiResponse) object, exception);
                        }

                        public void handleResult(boolean isSucc, ApiResponse<Boolean> object, String exception) {
                            // Unlike the delete callback, this checks only that data is true, not
                            // the response code.
                            if (isSucc && object != null && object.data != null && object.data.booleanValue()) {
                                // Zeroing the unread count on the item itself lets the adapter
                                // redraw that row as read.
                                item.unReadNum = 0;
                                adapter.notifyDataSetChanged();

                            }
                        }
                    });
            // The product page opens whatever the read-status call returns.
            ProductDetailActivity.launch(context, item.skuId.longValue());
        }



    }
}
