/*
 * Shows the home recommendation feed as a two-column grid filled by two requests. The base class
 * fetches floor data from getRequestUrl with getParams, and onDataLoaded hands it to the adapter
 * before requesting the first page of items through requestRecommendData. currentPage and
 * container are shared paging state: onLoadMore advances the page, container keeps the last
 * response so its keyMap can go out with later pages, and resetPaging and onRefresh clear
 * container. A scroll listener shows a back-to-top button once the feed has moved past one screen
 * height, and pauses image loading while the list moves. After floor data arrives, the fragment
 * also requests permissions and records the device location.
 */
package com.jd.jalvadex.home.fragment;

import response.ApiResponse;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.model.EaseNotifier;
import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.chat.MyChatActivity;
import com.jd.jalvadex.home.HomeAdapter;
import com.jd.jalvadex.utils.LBSUtil;
import com.jalvadex.home.HomeFloor;
import com.jalvadex.home.RecommendContainer;

import java.util.HashMap;
import java.util.Map;

import refreshfragment.BaseRefreshFragment;
import refreshfragment.RecyclerAdapter;

import util.ChannelUtil;
import util.DensityUtil;
import util.ToastUtil;

public class RecommendFragment extends BaseRefreshFragment {

    /**
     * Created in createAdapter; the span lookup also reads it, so it must exist before the grid
     * lays out any row.
     */
    private HomeAdapter adapter;
    /**
     * Last successful recommend response; while null, no keyMap is sent with the next page
     * request.
     */
    private RecommendContainer container;
    private GridLayoutManager layoutManager;
    @BindView(R.id.rocket)
    ImageView rocketView;
    @BindView(R.id.loading)
    View loadingView;

    /**
     * Scroll distance in pixels past which the rocket button appears.
     */
    private int screenHeight;

    @Override
    public int getContentView() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    public RecyclerAdapter createAdapter() {
        adapter = new HomeAdapter(activity, getChildFragmentManager());
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new GridLayoutManager(activity, 2);
        // View types 100 and 10 take both spans, so they fill a full row; every other type takes
        // one span, which puts two of those items side by side.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                return viewType == 100 ? 2 : (viewType == 10 ? 2 : 1);
            }
        });
        layoutManager.setAutoMeasureEnabled(true);
        return layoutManager;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Starts paging at page 1 with no keyMap before any request is made.
        resetPaging();
        screenHeight = DensityUtil.getScreenHeight(activity);
        setupEaseNotifier();
        setupRecyclerView();

        // Stays visible until onLoadError or onDataLoaded hides it.
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Public so callers can restart paging; the next recommend request then asks for page 1
     * without a keyMap.
     */
    public void resetPaging() {
        currentPage = 1;
        container = null;
    }

    private void setupRecyclerView() {
        getRecyclerView().setHasFixedSize(true);
        final int spacing = DensityUtil.dp2px(getContext(), 8);
        final int margin = DensityUtil.dp2px(getContext(), 15);
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
                // Only recommend cards get offsets; every other row keeps its full width.
                if (viewHolder instanceof HomeAdapter.RecommendViewHolder) {
                    // Span index 0 is the left column: it gets the outer margin on the left and
                    // half the spacing on the right, and the right column mirrors this, so with
                    // 8dp spacing the two halves add up to an 8dp gap between cards.
                    int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    if (column == 0) {
                        outRect.set(margin, 0, spacing / 2, spacing);
                    } else {
                        outRect.set(spacing / 2, 0, margin, spacing);
                    }
                }
            }
        });

        // Kept in a field so onDestroyView can detach the same instance.
        scrollListener = new ScrollListener();
        getRecyclerView().addOnScrollListener(scrollListener);
    }

    /**
     * Running sum of vertical scroll deltas, which approximates the distance from the top of the
     * list.
     */
    private int scrollOffset = 0;

    @OnClick(R.id.rocket)
    void rocket() {
        getRecyclerView().scrollToPosition(0);
        // The jump to the top does not reset the sum by itself, so it is cleared here to keep it
        // matching the list position.
        scrollOffset = 0;
        rocketView.setVisibility(View.GONE);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // With screenHeight 1920, scrolling down 2000 pixels shows the rocket, and scrolling
            // back up 100 (sum 1900) hides it again.
            scrollOffset += dy;
            if (scrollOffset > screenHeight) {
                rocketView.setVisibility(View.VISIBLE);
            } else {
                rocketView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Image requests are paused while the user drags or the list settles and resumed once
            // it is idle; the null check keeps Glide.with from receiving a null activity.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (activity != null) {
                        Glide.with(activity).resumeRequests();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (activity != null) {
                        Glide.with(activity).pauseRequests();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Dropping container makes the next page-1 request go out without the previous keyMap.
        container = null;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The "MI" channel requests a different id list, which differs from the default list in
        // two entries; onDataLoaded reads the searchbar_keyword and jd_ifl_1 entries from the
        // response.
        if ("MI".equals(ChannelUtil.getChannel(activity))) {
            params.put("ids", "searchbar_keyword,jd_ifl_1,app_mi_ads_1,jd_gif_1_market,app_mi_ads_2,jd_gif_3,jd_ifl_6,jd_ifl_7,jd_gif_6,jd_gif_7,jd_ifl_12,jd_gif_8,jd_gif_4,jd_gif_5,jd_ifl_c2c_1");
        } else {
            params.put("ids", "searchbar_keyword,jd_ifl_1,jd_ifl_2,jd_gif_1_market,jd_gif_2,jd_gif_3,jd_ifl_6,jd_ifl_7,jd_gif_6,jd_gif_7,jd_ifl_12,jd_gif_8,jd_gif_4,jd_gif_5,jd_ifl_c2c_1");
        }
        return params;
    }

    @Override
    public String getRequestUrl() {
        return UrlConfig.cmsPath;
    }

    @Override
    public void onLoadError(final int code, final String error) {
        // The error goes to the parent HomeFragment when it holds only this tab, otherwise to this
        // fragment's own empty view; if no parent is found, no message is shown, but the floor
        // data is still cleared.
        loadingView.setVisibility(View.GONE);
        HomeFragment parent = ((MainActivity) activity).getHomeFragment();
        if (parent != null) {
            if (parent.hasOnlyRecommend()) {
                parent.showEmpty(-2, error);
            } else {
                getEmptyView().setState(-2, error, emptyState);
                getEmptyView().setVisibility(View.VISIBLE);
            }
        }

        adapter.setFloor(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataLoaded(String response) {
        loadingView.setVisibility(View.GONE);
        try {
            ApiResponse<HomeFloor> wrapper = new Gson().fromJson(response, new TypeToken<ApiResponse<HomeFloor>>() {
            }.getType());
            if (wrapper != null && wrapper.data != null) {
                if (((MainActivity) activity).getHomeFragment() != null) {
                    ((MainActivity) activity).getHomeFragment().hideEmpty();
                }

                if (wrapper.data.jd_ifl_1 != null && !wrapper.data.jd_ifl_1.isEmpty()
                        && activity instanceof MainActivity
                        && ((MainActivity) activity).getHomeFragment() != null) {
                    ((MainActivity) activity).getHomeFragment().addChannels(wrapper.data.jd_ifl_1);
                }

                // 设置搜索框的标题
                if (activity instanceof MainActivity
                        && ((MainActivity) activity).getHomeFragment() != null) {
                    ((MainActivity) activity).getHomeFragment().setSearchTitle(wrapper.data.searchbar_keyword);
                }
                adapter.setFloor(wrapper.data);

                adapter.setFirstLoad(true);
                // currentPage is 1 at this point unless something changed it after resetPaging, so
                // this loads the first page of items.
                requestRecommendData();
                requestLocation();
            } else {
                adapter.setFloor(null);
                // 设置搜索框的标题
                if (activity instanceof MainActivity
                        && ((MainActivity) activity).getHomeFragment() != null) {
                    ((MainActivity) activity).getHomeFragment().setSearchTitle(null);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            adapter.setFloor(null);
            // 设置搜索框的标题
            if (activity instanceof MainActivity
                    && ((MainActivity) activity).getHomeFragment() != null) {
                ((MainActivity) activity).getHomeFragment().setSearchTitle(null);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts pageNo (plus keyMap for later pages) to the search endpoint; page 1 replaces the list,
     * later pages append to it, and any missing data or failure goes through handleLoadError.
     */
    private void requestRecommendData() {
        Map<String, String> params = new HashMap<>();
        // keyMap is sent only for pages after the first and only when an earlier response supplied
        // one; a serialization failure is logged and the request still goes out without it.
        if (currentPage > 1 && container != null && container.keyMap != null) {
            try {
                params.put("keyMap", new Gson().toJson((container.keyMap)));
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        params.put("pageNo", "" + currentPage);
        new HttpRequest().url("/search/v1/indexSearchMix")
                .params(params)
                .tag(requestTag)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiResponse<RecommendContainer> wrapper = new Gson().fromJson(response, new TypeToken<ApiResponse<RecommendContainer>>() {
                            }.getType());
                            if (wrapper != null && wrapper.data != null) {
                                // Replaced on every non-empty response, so the next page uses this
                                // response's keyMap.
                                container = wrapper.data;
                                if (currentPage == 1) {
                                    // An empty first page with an empty adapter ends paging at
                                    // once; otherwise the item list is replaced, even when the new
                                    // page is empty.
                                    if (adapter.isEmpty() && (wrapper.data.itemList == null || wrapper.data.itemList.isEmpty())) {
                                        adapter.showLoadAll();
                                        loadAll = true;
                                    } else {
                                        adapter.clearItems();
                                        adapter.addAllItems(wrapper.data.itemList);
                                        adapter.setRecommendContainer(wrapper.data);
                                        adapter.notifyDataSetChanged();
                                        loadAll = false;
                                        adapter.showLoadMore();
                                    }
                                } else {
                                    if (wrapper.data.itemList != null && !wrapper.data.itemList.isEmpty()) {
                                        adapter.addAllItems(wrapper.data.itemList);
                                        loadAll = false;
                                        adapter.showLoadMore();
                                        // Example: if getItemCount() returns 31 after 10 items
                                        // were added, the insertion is reported from position 20
                                        // for 10 rows.
                                        int positionStart = adapter.getItemCount() - 1 - wrapper.data.itemList.size();
                                        adapter.notifyItemRangeInserted(positionStart, wrapper.data.itemList.size());
                                    } else {
                                        adapter.showLoadAll();
                                        loadAll = true;
                                    }
                                }
                            } else {
                                // Code 20000 makes handleLoadError end paging on pages after the
                                // first.
                                handleLoadError(20000, "");
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                            // Parse failures and network errors are both reported with code -2 and
                            // the same fixed message.
                            handleLoadError(-2, "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String errorMsg, Throwable ex) {
                        handleLoadError(-2, "网络开小差");
                    }
                })
                .method("post")
                .execute();
    }

    /**
     * currentPage was already advanced by onLoadMore. Stepping it back on failure makes the next
     * load-more request the same page again. First-page failures always leave load-more enabled
     * and show the message.
     */
    private void handleLoadError(int code, String msg) {
        if (currentPage > 1) {
            currentPage--;
            // On later pages, code 20000 ends paging without a toast; any other code re-enables
            // load-more and shows the message.
            if (code == 20000) {
                pageAdapter.showLoadAll();
                loadAll = true;
            } else {
                loadAll = false;
                pageAdapter.showLoadMore();
                ToastUtil.showToast(activity, msg);
            }
        } else {
            loadAll = false;
            pageAdapter.showLoadMore();
            ToastUtil.showToast(activity, msg);
        }
    }

    @Override
    public void onLoadMore() {
        // Skips when load-more is off, a page is already in flight, or a pull-to-refresh is
        // running. This keeps two requests from advancing currentPage at once.
        if (pageAdapter != null && pageAdapter.isLoadMoreEnabled() && !pageAdapter.isLoading() && !getRefreshLayout().isRefreshing()) {
            // Advanced before the request is sent; handleLoadError steps it back if the request
            // fails.
            currentPage++;
            pageAdapter.showLoading();
            requestRecommendData();
        }
    }

    private ScrollListener scrollListener;

    @Override
    public void onDestroyView() {
        // Guards against the list being gone when the view is torn down.
        if (getRecyclerView() != null) {
            getRecyclerView().removeOnScrollListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * Writes -1 under the four location keys when the session lacks a "lat" or "log" value, then
     * asks for permissions; only if they are granted does the location callback overwrite those
     * keys, so on denial any earlier values stay.
     */
    public void requestLocation() {
        String lat = ChatSession.getParams().get("lat");
        String lng = ChatSession.getParams().get("log");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            AppLogger.save("log", "-1");
            AppLogger.save("lon", "-1");
            AppLogger.save("lng", "-1");
            AppLogger.save("lat", "-1");
        }
        ((MainActivity) getActivity()).requestPermission(new CommonActivity.PermissionCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    LBSUtil.getLBS(getActivity(), new LBSUtil.LocationCallback() {
                        @Override
                        public void onLocated(double lng, double lat, String... address) {
                            // A Double.MIN_VALUE coordinate means no location was saved, which
                            // keeps whatever values the keys already held.
                            if (lng != Double.MIN_VALUE && lat != Double.MIN_VALUE) {
                                AppLogger.save("log", String.valueOf(lng));
                                AppLogger.save("lon", String.valueOf(lng));
                                AppLogger.save("lng", String.valueOf(lng));
                                AppLogger.save("lat", String.valueOf(lat));
                            }
                        }
                    });
                }
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * Installs a provider only when EaseUI has a notifier; the text, title and icon methods return
     * null or 0, so only the launch intent is given content.
     */
    private void setupEaseNotifier() {
        if (EaseUI.getInstance().getNotifier() != null) {
            EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                @Override
                public String getDisplayedText(EMMessage message) {
                    return null;
                }

                @Override
                public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                    return null;
                }

                @Override
                public String getTitle(EMMessage message) {
                    return null;
                }

                @Override
                public int getSmallIcon(EMMessage message) {
                    return 0;
                }

                @Override
                public Intent getLaunchIntent(EMMessage message) {
                    Intent intent = new Intent(activity, MyChatActivity.class);
                    if (message != null) {
                        try {
                            // A missing attribute yields "", which makes parseLong throw; the
                            // exception is caught, so the intent still opens MyChatActivity, and
                            // it has no extras, or only ItemId when just uin fails to parse.
                            String ItemId = message.getStringAttribute("jalvadex_Itemid", "");
                            String uin = message.getStringAttribute("jalvadex_myUin", "");
                            intent.putExtra("ItemId", Long.parseLong(ItemId));
                            intent.putExtra("uin", Long.parseLong(uin));
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    return intent;
                }
            });
        }

    }

}
