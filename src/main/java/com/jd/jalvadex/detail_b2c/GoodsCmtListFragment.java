/*
 * Lists a product's reviews page by page and loads the next page of PAGE_SIZE when the user
 * scrolls down to the last row. Type 1 uses the goods id from the arguments as the query id and
 * loads at once. Type 2 waits for a StringPair event and queries by its second value. loadPage is
 * guarded by the loading and loadAll flags, and a reply is dropped if the query id changed in the
 * meantime. A short or empty page marks everything as loaded, and the empty text shows whenever
 * the adapter holds no rows after a reply.
 */
package com.jd.jalvadex.detail_b2c;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.detail_b2c.adapter.B2CGoodsCmtAdapter;
import com.jd.jalvadex.event.StringPair;
import com.jalvadex.detail_b2c.B2CGoodsComment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.CommonFragment;
import response.ApiResponse;

/**
 * 评价标签页：分页列出商品的全部评价。type 1 优品按商品 id 查；type 2 备件库按商品页发来的 skuidUsed 查。
 */
public class GoodsCmtListFragment extends CommonFragment {

    private static final int PAGE_SIZE = 10;

    private RecyclerView cmtList;
    private TextView emptyText;
    private B2CGoodsCmtAdapter adapter;
    private String skuId;
    private int type;
    /**
     * The last page that returned reviews; the scroll listener asks for page + 1.
     */
    private int page = 1;
    /**
     * True while a request is out, so repeated scroll callbacks send only one request.
     */
    private boolean loading;
    /**
     * Set once a page comes back short or empty. No further pages are requested until onEvent
     * resets it.
     */
    private boolean loadAll;

    public static GoodsCmtListFragment newInstance(long goodsId, int type) {
        GoodsCmtListFragment fragment = new GoodsCmtListFragment();
        Bundle b = new Bundle();
        b.putLong("goodsId", goodsId);
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_goods_cmt_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt("type");
        cmtList = (RecyclerView) view.findViewById(R.id.cmt_list);
        emptyText = (TextView) view.findViewById(R.id.cmt_empty);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        cmtList.setLayoutManager(layoutManager);
        adapter = new B2CGoodsCmtAdapter(context);
        adapter.setShowAll(true);
        adapter.setDisplayMode(type);
        adapter.setShowFooter(false);
        cmtList.setAdapter(adapter);
        cmtList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls that end on the last row.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadPage(page + 1);
                }
            }
        });
        if (type == 2) {
            // Type 2 registers for events and does not load yet, because skuId stays null until
            // the first StringPair arrives. onDestroyView unregisters.
            EventBus.getDefault().register(this);
        } else {
            skuId = "" + getArguments().getLong("goodsId");
            loadPage(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 备件库商品页加载后发来 (usedNo, skuidUsed)，评价按 skuidUsed 查
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringPair pair) {
        // A repeated id is ignored. A new id clears the list, resets both flags and starts again
        // from page 1. Resetting loading is what lets the new request go out while an older one is
        // still pending.
        if (pair != null && pair.second != null && !pair.second.equals(skuId)) {
            skuId = pair.second;
            adapter.setData(null);
            adapter.notifyDataSetChanged();
            loadAll = false;
            loading = false;
            loadPage(1);
        }
    }

    private void loadPage(final int targetPage) {
        if (loading || loadAll || skuId == null || skuId.length() == 0) {
            return;
        }
        loading = true;
        // Captured so that a reply for an earlier id, arriving after onEvent switched ids, is
        // discarded without touching the list.
        final String requestSkuId = skuId;
        DataRepository.getInstance().getGoodsComments(context, skuId, 0, 5, targetPage, PAGE_SIZE, false, new RequestCallback<ApiResponse<B2CGoodsComment>>() {
            @Override
            public void requestCallBack(boolean result, ApiResponse<B2CGoodsComment> data, String msg) {
                if (!requestSkuId.equals(skuId)) {
                    return;
                }
                loading = false;
                if (cmtList == null) {
                    return;
                }
                if (result && data != null && data.data != null && data.data.comments != null && data.data.comments.size() > 0) {
                    page = targetPage;
                    adapter.addData(data.data.comments);
                    adapter.notifyDataSetChanged();
                    // Example: 10 reviews means another page may exist; 7 means this was the last
                    // page.
                    loadAll = data.data.comments.size() < PAGE_SIZE;
                } else {
                    loadAll = true;
                }
                emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
