/*
 * Shows a product's comments a page at a time inside ProductDetailActivity. It casts its context
 * to that activity to get the commodity id and to show and dismiss the loading dialog. Paging
 * state (page number, page size 5, total count and the lastId/firstId pair) goes into the
 * comment/list request and is refreshed from each reply. Page 1 replaces the list and later pages
 * append. The add view requests the next page and shows only while fewer items are loaded than the
 * total. refresh resets the state and reloads, while appendMessage and addReply insert locally
 * posted comments and replies without a request.
 */
package com.jd.jalvadex.detail;

import response.ApiResponse;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.detail.adapter.MessageAdapter;
import com.jalvadex.detail.Message;
import com.jalvadex.detail.MessageContainer;

import java.util.ArrayList;
import java.util.HashMap;

import refreshfragment.CommonFragment;

import util.DensityUtil;
import util.ViewUtil;

public class MessageBookFragment extends CommonFragment {
    @BindView(R.id.recyclerView_message)
    RecyclerView messageRecyclerView;
    @BindView(R.id.add)
    LinearLayout addView;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.message_root)
    LinearLayout messageRoot;
    @BindView(R.id.numberBG)
    FrameLayout numberBG;

    private MessageAdapter adapter;

    /**
     * Starts at 1. It is advanced before a request and stepped back when that request fails.
     */
    private int currentPage = 1;
    private int pageSize = 5;
    /**
     * Total reported by the server; it drives the count badge and whether the add view is visible.
     */
    private long totalCount = 0;
    /**
     * Paging cursors sent back to the server; both are 0 on the first request.
     */
    private long lastId = 0;
    private long firstId = 0;

    @Override
    public int getContentView() {
        return R.layout.fragment_message_book;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessageAdapter(context);
        // Paging is driven by the add view, not by the adapter's load-more.
        adapter.setLoadMoreEnabled(false);
        // Vertical scrolling is turned off, so the list never scrolls by itself.
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        });
        messageRecyclerView.setAdapter(adapter);
        final int spacing = DensityUtil.dp2px(context, 1);
        messageRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                parent.getChildLayoutPosition(view);
                // Each item gets 1 dp of space on its right and bottom.
                outRect.set(0, 0, spacing, spacing);
            }
        });
        // Stays hidden until showMessageRoot is called.
        messageRoot.setVisibility(View.INVISIBLE);
        loadComments();
    }

    @OnClick(R.id.add)
    void addMessage() {
        if (context instanceof ProductDetailActivity) {
            ((ProductDetailActivity) context).hideKeyboard();
        }
        // Fast repeat taps are ignored, so one tap advances the page only once. The dialog shown
        // here is dismissed in either request callback.
        if (!ViewUtil.isFastClick()) {
            currentPage += 1;
            loadComments();
            ((ProductDetailActivity) context).showDialog();
        }
    }

    /**
     * Clears the cursors and items, then reloads page 1 with fresh totals.
     */
    public void refresh() {
        currentPage = 1;
        totalCount = 0;
        lastId = 0;
        firstId = 0;
        if (adapter != null) {
            adapter.clearItems();
        }
        loadComments();

    }

    /**
     * Puts a newly posted comment at the top and raises the local count. The badge shows "99+"
     * above 99, so 99 plus one shows "99+". No request is made.
     */
    public void appendMessage(Message message) {
        if (adapter != null && message != null) {
            showEmpty(false);
            adapter.addFirstItem(message);
            adapter.notifyDataSetChanged();
            totalCount += 1;
            if (totalCount > 99) {
                number.setText("99+");
            } else {
                number.setText("" + totalCount);
            }
        }
    }

    public void showMessageRoot() {
        if (messageRoot != null) {
            messageRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 增加一条回复
     */
    public void addReply(int pos, Message respMessage) {
        // pos is an adapter position. The reply goes to the front of that comment's reply list,
        // which is created on first use, and only that row is redrawn.
        if (adapter != null && respMessage != null) {
            Message message = adapter.getItem(pos);
            if (message != null) {
                if (message.commentRespList == null) message.commentRespList = new ArrayList<>();
                message.commentRespList.add(0, respMessage);
                adapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Requires context to be a ProductDetailActivity. It sends the paging state as strings in a
     * POST to comment/list and handles the reply in the callbacks below.
     */
    public void loadComments() {
        HashMap params = new HashMap();
        params.put("commodityId", "" + ((ProductDetailActivity) context).commodityId);
        params.put("lastId", "" + lastId);
        params.put("firstId", "" + firstId);
        params.put("pageSize", "" + pageSize);
        params.put("currentPage", "" + currentPage);
        new HttpRequest()
                .setUrl("comment/list")
                .setParams(params)
                .setTag((Object) requestTag)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ((ProductDetailActivity) context).dissmissDialog();
                        try {
                            // A parse failure lands in the catch below, which rolls the page back.
                            ApiResponse<MessageContainer> apiResponse = new Gson().fromJson(response, new TypeToken<ApiResponse<MessageContainer>>() {
                            }.getType());
                            if (apiResponse != null && apiResponse.data != null) {
                                // Totals and cursors are overwritten on every reply with data,
                                // before the page branch below.
                                totalCount = apiResponse.data.totalCount;
                                lastId = apiResponse.data.lastId;
                                firstId = apiResponse.data.firstId;
                                //留言总数
                                if (currentPage == 1) {
                                    if (apiResponse.data.totalCount > 99) {
                                        number.setText("99+");
                                    } else {
                                        number.setText("" + apiResponse.data.totalCount);
                                    }
                                }
                                // Later pages append, and the inserted range starts at the old
                                // count. For example, 5 loaded plus 5 new gives an insertion at
                                // position 5 with length 5.
                                if (currentPage > 1) {
                                    if (apiResponse.data.result != null) {
                                        adapter.addAllItems(apiResponse.data.result);
                                        adapter.notifyItemRangeInserted(
                                                adapter.getItemCount() - apiResponse.data.result.size(),
                                                apiResponse.data.result.size()
                                        );
                                    }
                                } else {
                                    // Page 1 replaces everything and toggles the empty view
                                    // depending on whether any result came back.
                                    if (apiResponse.data.result == null || apiResponse.data.result.isEmpty()) {
                                        showEmpty(true);
                                    } else {
                                        showEmpty(false);
                                    }
                                    adapter.clearItems();
                                    adapter.addAllItems(apiResponse.data.result);
                                    adapter.notifyDataSetChanged();
                                }
                                // Example: with a total of 12 and 10 loaded, the add view stays
                                // visible; once page 3 brings the count to 12, it hides.
                                if (adapter.getItemCount() < totalCount) {
                                    addView.setVisibility(View.VISIBLE);
                                } else {
                                    addView.setVisibility(View.GONE);
                                }

                            } else {
                                // With no data, page 1 shows the empty state. On later pages, the
                                // add view hides only once the total is reached.
                                if (currentPage == 1) {
                                    showEmpty(true);
                                } else {
                                    if (adapter.getItemCount() >= totalCount) {
                                        addView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            // Rolls the page back so the next tap asks for the same page again.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int httpCode, String response, Throwable throwable) {
                        ((ProductDetailActivity) context).dissmissDialog();
                        // Captured before stepping back; otherwise a failed page 2 would read as
                        // page 1 and show the empty state.
                        boolean firstPage = currentPage == 1;
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        // A failed later page steps back one page and keeps the loaded list; only
                        // a failed first page shows the empty state.
                        if (firstPage) {
                            showEmpty(true);
                        }
                    }
                })
                .setMethod("post")
                .execute();
    }

    /**
     * true hides the list, badge and add view and shows the empty view. false shows the list and
     * badge but leaves the add view to the count check in loadComments.
     */
    private void showEmpty(boolean isShow) {
        if (isShow) {
            addView.setVisibility(View.GONE);
            messageRecyclerView.setVisibility(View.GONE);
            numberBG.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            messageRecyclerView.setVisibility(View.VISIBLE);
            numberBG.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
    }
}
