/*
 * Shows one page of notices in a vertical list. When the view is created, the fragment sets up the
 * list and its NoticeMessageAdapter, then asks DataRepository for the first page. The callback
 * then takes one of two paths. It can fill the adapter and report the messages through
 * readMessages. Otherwise it shows the empty view with a placeholder image and text. One request
 * is made per view creation, and there is no paging or refresh here.
 */
package com.jd.jalvadex.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.message.adapter.NoticeMessageAdapter;
import com.jalvadex.message.Notice;

import refreshfragment.CommonFragment;
import refreshfragment.EmptyView;

/**
 * The notices of the message centre (list-msg), newest first.
 */
public class NoticeMessageListFragment extends CommonFragment {
    /**
     * Page size for the single request: page 1 with up to 20 notices.
     */
    private static final int PAGE_COUNT = 20;

    RecyclerView noticeList;
    EmptyView emptyView;
    NoticeMessageAdapter adapter;

    public static NoticeMessageListFragment newInstance() {
        NoticeMessageListFragment fragment = new NoticeMessageListFragment();
        // An empty Bundle makes later getArguments calls return a non-null result.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_notice_msg_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noticeList = (RecyclerView) view.findViewById(R.id.notice_msg_list);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        noticeList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NoticeMessageAdapter(context);
        // Load-more stays off because only page 1 is ever requested.
        adapter.setLoadMoreEnabled(false);
        noticeList.setAdapter(adapter);

        // Runs after the adapter is attached, so the callback can fill it.
        loadNotices();
    }

    private void loadNotices() {
        DataRepository.getInstance().listMessages(context, true, 1, PAGE_COUNT, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object result, String content) {
                onResult(success, (Notice) result);
            }

            public void onResult(boolean success, Notice notice) {
                // The empty view is shown if the request failed, the result is null, success is
                // false in the body, or the list is null or empty.
                if (success && notice != null && notice.success && notice.msgLists != null && notice.msgLists.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // Clearing first makes the list match the returned page instead of adding to
                    // earlier rows.
                    adapter.clearItems();
                    adapter.addAllItems(notice.msgLists);
                    adapter.notifyDataSetChanged();
                    // The reply to readMessages is ignored, because the list is already on screen.
                    DataRepository.getInstance().readMessages(context, false, new RequestCallback<String>() {
                        @Override
                        public void requestCallBack(boolean success, String result, String content) {
                        }
                    });
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.getEmptyImage().setImageResource(R.mipmap.enpty_view_message);
                    emptyView.getEmptyText().setVisibility(View.VISIBLE);
                    emptyView.getEmptyButton().setVisibility(View.GONE);
                    emptyView.getEmptyText().setText("暂无通知");
                }
            }
        });
    }
}
