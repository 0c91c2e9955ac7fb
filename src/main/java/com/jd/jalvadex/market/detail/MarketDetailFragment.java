/*
 * Shows one market's detail page: a header filled from getMarketDetail, and below it a product
 * list fetched ten at a time with pull-to-refresh and manual load-more. Paging state (pageNo,
 * pageCount, requestTime) is shared by loadProducts, buildProductParams and loadMoreIfNeeded, and
 * resetPaging must run before a first-page load. The header, the toolbar fade and the logo offset
 * all respond to both header pulling and scrolling. Join, quit, manage and product moderation
 * actions call MarketRepository and then refresh the list or header, while EventBus events from
 * elsewhere trigger the same reloads. The lifecycle order matters: onAttach supplies the context
 * and Glide manager, and onCreateView builds the adapter before onActivityCreated clears and loads
 * it.
 */
package com.jd.jalvadex.market.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.base.BaseFragment;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.market.adapter.MarketDetailAdapter;
import com.jd.jalvadex.market.api.MarketRepository;
import com.jd.jalvadex.market.bean.CallIndexEvent;
import com.jd.jalvadex.market.bean.CallMarketEvent;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.bean.MarketManager;
import com.jd.jalvadex.market.bean.MarketProduct;
import com.jd.jalvadex.market.bean.ResultMarketProduct;
import com.jd.jalvadex.market.mactivity.MarketApplyDetailActivity;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.search.divider.DividerItemSPDecoration;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.LBSUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.ResourceUtils;
import com.jd.jalvadex.utils.StatusBarUtils;
import com.jd.jalvadex.utils.realname.RealNameAuth;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.EmptyView;
import refreshfragment.LoadingDialog;

import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

/**
 * Serves as the click listener for most buttons on the page, and for the back arrow inside the
 * inflated error view; onClick dispatches on the view id.
 */
public class MarketDetailFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private RequestOptions picOptions;
    private FrameLayout logoLayout;
    private ImageView logoImage;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private ImageView headerImage;
    private TextView nameText;
    private TextView titleText;
    private TextView hotText;
    /**
     * The logo's vertical translation is always logoOffset minus scrollOffset: half of the header
     * pull distance, less the clamped scroll distance.
     */
    private int logoOffset = 0, scrollOffset = 0;
    private RecyclerView recyclerView;
    private String marketId;
    private MarketRepository marketApi;
    private RequestOptions logoOptions;

    private TextView topTitleText;
    private ImageButton shareButton;
    private Button goButton;
    private String marketContent;
    /**
     * Tracks whether the user has joined; it decides the bottom margin, which of the join and
     * publish buttons is visible, and which share screen opens.
     */
    private boolean joined;
    String marketName;
    String marketRemark;
    String marketImg;


    /**
     * Built lazily once and then changed in place for every page request, so pageNo and
     * requestTime are the only entries that vary.
     */
    HashMap<String, String> productParams;
    private Toolbar toolbar;
    private TextView applyText;
    private Button joinButton;
    private ImageButton publishButton;
    /**
     * 50dp in pixels. It is used both as the list's bottom margin when not joined and as the
     * scroll distance over which the toolbar fades in.
     */
    private int bottomMarginPx;
    private RequestOptions authorOptions;

    /**
     * Holds only marketId, added on the first header request and reused afterwards.
     */
    HashMap<String, String> marketParams = new HashMap<>(1);
    private String hostUin;

    /**
     * requestTime comes from the latest product response and is sent back with later pages.
     * pageCount is derived from totalCount in steps of ten.
     */
    long requestTime;
    int pageNo = 1;
    int pageCount = 1;
    int totalCount = 0;

    /**
     * Set true while the header is being pulled, and cleared after a product response, except on
     * the early returns that mark the list fully loaded.
     */
    boolean refreshing;
    private boolean master;
    MarketDetailAdapter adapter;
    CatchLinearLayoutManager layoutManager;
    DividerItemSPDecoration divider;
    ViewStub errorStub, emptyStub;
    /**
     * 加入/退出选项1, 2
     * 管理选项3
     */
    private int joinRole = 1;
    private Context context;
    RequestManager requestManager;
    private ConstraintLayout hostLayout;
    private String iuin;
    /**
     * Created on first use and then kept, so its title and text are those of the first call.
     */
    Dialog noticeDialog;
    private String marketTitle;
    private TextView hostNameText, realNameText;
    private ImageView hostHead;
    private Map<String, String> applyParams;
    private LocationManager locationManager;

    /**
     * Arguments are stored under the same keys that onCreate reads back.
     */
    public static MarketDetailFragment newInstance(String marketId, String uin) {
        MarketDetailFragment fragment = new MarketDetailFragment();
        Bundle args = new Bundle();
        args.putString("", marketId);
        args.putString("iuin", uin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // context and requestManager must be set here, because onCreate's initOptions uses context
        // for dp conversion and the loaders use Glide.
        super.onAttach(context);
        this.context = context;
        requestManager = Glide.with(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        marketApi = new MarketRepository();
        // Registration here is paired with unregister in onDestroy, so events are received for the
        // whole fragment lifetime, even while no view exists.
        EventBus.getDefault().register(this);
        marketId = getArguments().getString("");
        iuin = getArguments().getString("iuin");
        initOptions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_market_detail, container, false);
        // bindViews also creates the adapter, which reload needs when it is called from
        // onActivityCreated.
        bindViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is hidden by finishRefresh, which runs only after the product request
        // succeeds or fails; the outcome of the header request does not affect it.
        LoadingDialog.show(context);
        reload();
    }

    private void initOptions() {
        // 70dp is the header thumbnail size and 5dp its corner radius. bottomMarginPx uses the
        // refresh library's own converter, which takes no context.
        int logoSize = DensityUtil.dp2px(context, 70);
        int radius = DensityUtil.dp2px(context, 5);
        bottomMarginPx = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(50);
        logoOptions = new RequestOptions().placeholder(R.drawable.market_detail_logo)
                .error(R.drawable.market_detail_logo)
                .dontAnimate();
        picOptions = new RequestOptions()
                .override(logoSize, logoSize)
                .placeholder(R.mipmap.default_pic)
                .transforms(new CenterCrop(), new RoundedCorners(radius));
        authorOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.default_autor)
                .error(R.mipmap.default_autor)
                .circleCrop();
    }

    private void resetPaging() {
        // Setting pageNo back to 1 also makes buildProductParams drop requestTime, so the next
        // request fetches the first page.
        pageNo = 1;
        adapter.clear();
    }

    private void reload() {
        // The two requests below run at the same time and their callbacks can arrive in either
        // order; only the product callback touches the list and the loading dialog.
        resetPaging();
        loadMarketInfo();
        loadProducts();
    }

    private void loadMarketInfo() {
        // marketId does not change after onCreate, so the map only needs filling once.
        if (marketParams.size() == 0) marketParams.put("marketId", marketId);
        marketApi.getMarketDetail(marketParams, new AdLoadCallback<MarketInfo>() {
            @Override
            public void onSuccess(String code, String msg, MarketInfo marketInfo) {
                hideErrorView();
                showMarketInfo(marketInfo);
            }

            // On failure the header keeps whatever it showed before.
            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private void loadProducts() {
        marketApi.getProductsById(buildProductParams(), new AdLoadCallback<ResultMarketProduct>() {
            @Override
            public void onSuccess(String code, String msg, ResultMarketProduct data) {
                // The list is made visible first; the empty-data branch below hides it again.
                recyclerView.setVisibility(View.VISIBLE);
                hideEmptyView();
                hideErrorView();
                finishRefresh();
                // Any response with no products shows the empty view and hides the list, even when
                // it is a later page.
                if (data != null && data.commodityList != null && data.commodityList.size() > 0) {
                    requestTime = data.requestTime;
                    totalCount = data.totalCount;
                    // Rounds up to whole pages of ten: totalCount 25 gives 2 + 1 = 3 pages, and
                    // totalCount 20 gives exactly 2.
                    pageCount = data.totalCount / 10 + (data.totalCount % 10 > 0 ? 1 : 0);
                    Log.d("market", "event totalCount" + totalCount);
                    // The adapter footer appears only when there is more than one product.
                    if (totalCount <= 1) {
                        adapter.setShowFooter(false);
                    } else {
                        adapter.setShowFooter(true);
                    }
                    adapter.appendItems(data.commodityList);
                    // pageNo now names the next page to request. With pageCount 3, after the third
                    // page pageNo is 4, so the list is marked fully loaded and further load-more
                    // calls stop.
                    pageNo++;
                    if (pageNo > pageCount) {
                        if (pageCount == 1) {
                            // With a single product, no footer was enabled above, so the load-all
                            // marker is skipped.
                            if (data.totalCount == 1) {
                                return;
                            }
                            Log.d("market", "page setLoadAll" + data.totalCount);
                            adapter.showLoadAll();
                            return;
                        }
                        adapter.showLoadAll();
                        return;
                    }
                } else {
                    showEmptyView();
                }
                refreshing = false;
            }

            @Override
            public void onFailure(String code, String msg) {
                finishRefresh();
                resetPaging();
                showErrorView();
                refreshing = false;
            }
        });
    }

    /**
     * Each call writes the current pageNo. For example, pageNo 2 sends "2" together with the
     * requestTime from the first page's response, while pageNo 1 removes requestTime so a refresh
     * starts over.
     */
    public HashMap<String, String> buildProductParams() {
        if (productParams == null) {
            productParams = new HashMap<>(4);
            productParams.put("pageSize", "10");
            productParams.put("marketId", marketId);
            productParams.put("orderField", "2_2");
        }
        productParams.put("pageNo", Integer.toString(pageNo));
        if (pageNo > 1) {
            productParams.put("requestTime", Long.toString(requestTime));
        } else {
            productParams.remove("requestTime");
        }
        return productParams;
    }

    private void showMarketInfo(MarketInfo marketInfo) {

        // bgImg goes into the large logo image and img into the rounded 70dp header thumbnail.
        requestManager.load(ImageUrlUtils.toImageUrl(marketInfo.bgImg))
                .apply(logoOptions)
                .into(logoImage);
        requestManager
                .load(ImageUrlUtils.toImageUrl(marketInfo.img))
                .apply(picOptions)
                .into(headerImage);

        nameText.setText(marketInfo.marketName);
        topTitleText.setText(marketInfo.marketName);
        titleText.setText(marketInfo.remark);

        // Shows "0" when the server sends no view count.
        hotText.setText(ResourceUtils.getString2(R.string.market_recmd_hot,
                marketInfo.pvStr != null ? marketInfo.pvStr : "0"));

        marketName = marketInfo.marketName;
        marketRemark = marketInfo.remark;
        marketImg = marketInfo.img;
        marketContent = marketInfo.content;
        marketTitle = marketInfo.title;

        // icon stays null unless a manager's data is present, and the host avatar is loaded from
        // that value in both branches.
        String icon = null;
        if (TextUtils.isEmpty(marketContent)) {
            goButton.setVisibility(View.GONE);
        } else {
            goButton.setVisibility(View.VISIBLE);
        }
        // State 1 means a host is shown, so the host area becomes display-only. Any other state
        // shows the apply prompt, and tapping the host area opens the apply flow.
        if (marketInfo.marketManagerState == 1) {
            // Returning here when userData is null also skips the avatar load, the join state and
            // the role update below.
            if (marketInfo.userData == null) return;
            hostNameText.setText(marketInfo.userData.nickName);
            switch (marketInfo.userData.sex) {
                case 0:
                    hostNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mkt_boy, 0);
                    break;
                case 1:
                    hostNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_mkt_girl, 0);
                    break;
                default:
                    hostNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            applyText.setVisibility(View.GONE);
            realNameText.setVisibility(View.VISIBLE);
            realNameText.setText("");
            icon = marketInfo.userData.icon;
            // A non-empty hostUin makes a tap on the avatar open the host's profile instead of the
            // apply flow.
            hostUin = marketInfo.userData.uin;
            hostLayout.setOnClickListener(null);
        } else {
            applyText.setVisibility(View.VISIBLE);
            realNameText.setVisibility(View.INVISIBLE);
            hostNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            hostNameText.setText("");
            applyText.setText("");
            hostLayout.setOnClickListener(this);
        }
        requestManager
                .load(ImageUrlUtils.toImageUrl(icon))
                .apply(authorOptions)
                .into(hostHead);

        setJoined(marketInfo.joinState);
        this.master = marketInfo.master;
        // For a master, role 1 moves to 2, while role 3 (manage mode) is kept across header
        // reloads. For anyone else the role is reset to 1.
        if (master) {
            if (joinRole == 1)
                setJoinRole(2);
        } else {
            setJoinRole(1);
        }
    }


    /**
     * Joined users see the publish button and a list with no bottom margin; others keep 50dp of
     * margin for the join button.
     */
    void setJoined(boolean joined) {
        this.joined = joined;
        if (joined) {
            ((ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams()).bottomMargin = 0;
            joinButton.setVisibility(View.GONE);
            publishButton.setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup.MarginLayoutParams) refreshLayout.getLayoutParams()).bottomMargin = bottomMarginPx;
            joinButton.setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both stubs stay null until the matching view is first shown, so these checks make hiding a
     * no-op before then.
     */
    void hideErrorView() {
        if (errorStub != null) {
            errorStub.setVisibility(View.GONE);
        }
    }

    void hideEmptyView() {
        if (emptyStub != null) {
            emptyStub.setVisibility(View.GONE);
        }
    }

    /**
     * The ViewStub is inflated and wired only the first time. Later calls set the stub's
     * visibility, which ViewStub forwards to the view it inflated.
     */
    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        if (emptyStub == null) {
            emptyStub = (ViewStub) rootView.findViewById(R.id.view_mkt_empty);
            View view = emptyStub.inflate();
            EmptyView emptyViewState = (EmptyView) view.findViewById(android.R.id.empty);
            RelativeLayout rl_empty_bar = (RelativeLayout) view.findViewById(R.id.rl_empty_bar);
            rl_empty_bar.setVisibility(View.GONE);
            emptyViewState.setEmptyMsg("暂时还没有发布的好物哦～");
            // Tapping the empty state reloads both the header and the first page.
            emptyViewState.setState(20000, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        } else {
            emptyStub.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorView() {
        recyclerView.setVisibility(View.GONE);
        if (errorStub == null) {
            errorStub = (ViewStub) rootView.findViewById(R.id.view_mkt_err);
            final View vs = errorStub.inflate();
            // This back arrow is routed to onClick through its iv_back id.
            ImageView iv_back = (ImageView) vs.findViewById(R.id.iv_back);
            iv_back.setOnClickListener(this);
            EmptyView loadErrorView = (EmptyView) vs.findViewById(android.R.id.empty);
            loadErrorView.setState(-2, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        } else {
            errorStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setupRecycler must run before bindListeners, because bindListeners attaches the action
     * listener to the adapter that setupRecycler creates.
     */
    private void bindViews() {
        logoLayout = (FrameLayout) rootView.findViewById(R.id.fl_mkt_logo);
        logoImage = (ImageView) rootView.findViewById(R.id.iv_mkt_logo);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        headerImage = (ImageView) rootView.findViewById(R.id.iv_mkt_header);
        nameText = (TextView) rootView.findViewById(R.id.tv_mkt_name);
        titleText = (TextView) rootView.findViewById(R.id.tv_mkt_title);
        hotText = (TextView) rootView.findViewById(R.id.tv_mkt_hot);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        shareButton = (ImageButton) rootView.findViewById(R.id.btn_share);
        topTitleText = (TextView) rootView.findViewById(R.id.tv_maket_top);
        hostHead = (ImageView) rootView.findViewById(R.id.iv_mkt_head);
        hostNameText = (TextView) rootView.findViewById(R.id.tv_mkt_host_name);
        realNameText = (TextView) rootView.findViewById(R.id.tv_mkt_realname);
        goButton = (Button) rootView.findViewById(R.id.btn_mkt_go);
        hostLayout = (ConstraintLayout) rootView.findViewById(R.id.mkt_host);
        applyText = (TextView) rootView.findViewById(R.id.tv_mkt_apply);
        joinButton = (Button) rootView.findViewById(R.id.btn_join_market);
        publishButton = (ImageButton) rootView.findViewById(R.id.btn_mkt_publish);
        setupRecycler();
        setupRefresh();
        bindListeners();
    }

    private void bindListeners() {
        shareButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        applyText.setOnClickListener(this);
        hostHead.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Pinning and unpinning run at once, while removing a product or a user first asks for
        // confirmation.
        adapter.setAction(new MarketDetailAdapter.OnProductActionListener() {
            @Override
            public void onTop(MarketProduct bean) {
                doProductAction(bean, MarketManager.TOP);
                TrackUtils.trackEvent("", "", "", new String[0]);
            }

            @Override
            public void onCancelTop(MarketProduct bean) {
                doProductAction(bean, MarketManager.CANCELTOP);
            }

            @Override
            public void onRemoveSku(MarketProduct bean) {
                confirmProductAction("", bean, MarketManager.RMCMD);
                TrackUtils.trackEvent("", "", "",
                        new String[0]);
            }

            @Override
            public void onRemoveUser(MarketProduct bean) {
                confirmProductAction("", bean, MarketManager.RMUSER);
                TrackUtils.trackEvent("", "", "",
                        new String[0]);
            }
        });
    }

    private void setupRefresh() {
        StatusBarUtils.applyDefaultStatusBar(getActivity());
        StatusBarUtils.applyStatusBarPadding(context, toolbar);
        // With auto load-more off, a new page is requested only by pulling up at the bottom, and
        // onLoadMore then checks whether another page exists.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setReboundDuration(0);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more indicator is closed at once; progress is shown through the adapter
                // instead. Nothing is requested while the empty or error view has replaced the
                // list.
                refreshlayout.finishLoadMore();
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    loadMoreIfNeeded();
                }
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The logo moves at half the pull distance, and the toolbar fades out as the pull
                // grows: percent 0.4 gives alpha 0.6, and any percent of 1 or more gives 0.
                logoOffset = offset / 2;
                logoLayout.setTranslationY(logoOffset - scrollOffset);
                toolbar.setAlpha(1 - Math.min(percent, 1));
                refreshing = true;
            }

            @Override
            public void onHeaderReleasing(com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int maxDragHeight) {
                logoOffset = offset / 2;
                logoLayout.setTranslationY(logoOffset - scrollOffset);
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }
        });


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Over the first maxOffset pixels of scrolling, the top title and the toolbar
            // background fade in. With maxOffset 150 and scrollY 75, the title alpha is 0.5 and
            // the background alpha byte is 75 * 255 / 150 = 127.
            private int lastY = 0;
            // Masking with 0xffffff removes the color's own alpha, so the computed alpha can be
            // ORed into the top byte.
            private int barColor = ContextCompat.getColor(context.getApplicationContext(),
                    R.color.color_bar) & 0xffffff;

            private int maxOffset = bottomMarginPx;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {
                // Updates happen only when the previous position was below the limit. Clamping
                // makes the first event past the limit land on full opacity, and further scrolling
                // then leaves the bar unchanged.
                if (lastY < maxOffset) {
                    scrollY = Math.min(maxOffset, scrollY);
                    scrollOffset = scrollY > maxOffset ? maxOffset : scrollY;
                    topTitleText.setAlpha(scrollOffset * 1f / maxOffset);
                    toolbar.setBackgroundColor((scrollOffset * 255 / maxOffset << 24) | barColor);
                    logoLayout.setTranslationY(logoOffset - scrollOffset);
                }
                lastY = scrollY;
                // 切换title 所用
                if (scrollY == 0 && topTitleText.getAlpha() > 0) {
                    // Reaching the top resets everything, in case the last update above left a
                    // partly visible title.
                    topTitleText.setAlpha(0);
                    toolbar.setBackgroundColor(0);
                    logoLayout.setTranslationY(0);
                }
            }
        });
        // The page starts with a hidden title and a transparent toolbar until the user scrolls.
        topTitleText.setAlpha(0);
        toolbar.setBackgroundColor(0);
    }

    private void finishRefresh() {
        // Posting queues the work on the refresh layout's UI thread, so both the success and
        // failure callbacks can close the header and the loading dialog the same way.
        refreshLayout.getLayout().post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                LoadingDialog.hide();
            }
        });

    }

    private void setupRecycler() {
        // Rows are separated by a 10dp divider.
        int dividerHeight = DensityUtil.dp2px(context, 10);
        int color = context.getResources().getColor(R.color.color_e6);
        divider = new DividerItemSPDecoration(0, dividerHeight, color);
        divider.setOrientation(1);
        recyclerView.addItemDecoration(divider);
        layoutManager = new CatchLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The list sits inside the NestedScrollView, so it does not scroll on its own; its last
        // visible item is checked against the item count to decide when to load more.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MarketDetailAdapter(context);
        recyclerView.setAdapter(adapter);
        // Change animations are disabled, so items updated by the adapter redraw in place without
        // a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void loadMoreIfNeeded() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleIndex = manager.findLastVisibleItemPosition();
        int itemCount = manager.getItemCount();
        Log.d("market", "mkt>>> itemCount=" + itemCount + " lastVisibleIndex=" + lastVisibleIndex);
        // A page is requested only when the very last adapter item is visible. pageCount < pageNo
        // is the same condition under which the list was marked fully loaded.
        if (lastVisibleIndex == itemCount - 1) {
            if (pageCount < pageNo) {
                return;
            }
            adapter.showLoading();
            loadProducts();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.mkt_host:
            case R.id.tv_mkt_apply:
                applyMarket();
                TrackUtils.trackEvent("", "", "",
                        new String[0]);
                break;
            case R.id.btn_share:
                // isFastClick stops repeated taps from opening the share or publish screens twice.
                if (!ViewUtil.isFastClick()) {
                    shareMarket();
                }
                break;
            case R.id.btn_mkt_publish:
                if (!ViewUtil.isFastClick()) {
                    RealNameAuth.checkRealName(context, new RealNameAuth.RealNameCallback() {
                        @Override
                        public void onResult(RealNameAuth.AuthResult r, String msg) {
                            // Publishing opens only after real-name checks succeed, and REAl_ERR
                            // shows a toast; any other result does nothing.
                            if (r == RealNameAuth.AuthResult.REAl_SUCCESS) {
                                Intent intent = new Intent(context, C2CGoodsPublishActivity.class);
                                intent.putExtra("marketid", marketId);
                                context.startActivity(intent);
                                TrackUtils.trackEvent("", "",
                                        "", new String[0]);
                            } else if (r == RealNameAuth.AuthResult.REAl_ERR) {
                                ToastUtil.showToast(context, "");
                            }
                        }
                    });
                }
                break;
            case R.id.btn_join_market:
                joinMarket();
                TrackUtils.trackEvent("", "", "",
                        new String[0]);
                break;
            case R.id.iv_mkt_head:
                // hostUin is empty when no host is shown, so the avatar acts as the apply entry.
                // Otherwise Long.parseLong throws NumberFormatException if hostUin is not a plain
                // number.
                if (TextUtils.isEmpty(hostUin)) {
                    applyMarket();
                } else {
                    PersonSettingActivity.start(context, Long.parseLong(hostUin));
                }
                break;
            case R.id.btn_mkt_go:
                showNoticeDialog(marketContent);
                TrackUtils.trackEvent("", "", "",
                        new String[0]);
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem item) {
        loadMarketInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallMarketEvent item) {
        reload();
    }

    private void joinMarket() {
        if(!checkLogin()){
            return;
        }
        // The location check runs only when an iuin was passed in; without one, joining needs only
        // a login.
        if(!TextUtils.isEmpty(iuin)) {
             if(!checkLocation()){
                 return;
             }
        }
        LoadingDialog.show(getContext());
        marketApi.joinMarket(marketId, iuin, new AdLoadCallback<String>() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                LoadingDialog.hide();
                showToast("成功加入集市");
                // After a successful join, the page shows the notice if there is one, notifies
                // listeners through postIndexEvent and switches to the joined layout, without
                // reloading the header.
                if (!TextUtils.isEmpty(marketContent)) {
                    showNoticeDialog(marketContent);
                }
                postIndexEvent();
                setJoined(true);
            }

            @Override
            public void onFailure(String code, String msg) {
                LoadingDialog.hide();
                if(!TextUtils.isEmpty(msg)){
                    showToast(msg);
                }
            }
        });
    }

    /**
     * The server check must pass before the apply screen opens; otherwise its message is shown.
     */
    private void applyMarket() {
        if (!checkLogin()) return;
        if (applyParams == null) {
            applyParams = new HashMap<>(1);
            applyParams.put("marketId", marketId);
        }
        marketApi.checkMarketMasterApply(applyParams, new AdLoadCallback<String>() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                MarketApplyDetailActivity.start(context, marketId);
            }

            @Override
            public void onFailure(String code, String msg) {
                showToast(msg);
            }
        });

    }

    /**
     * Created on first use and shared by all four product actions.
     */
    private ReloadCallback reloadCallback;

    /**
     * Each action shows the loading dialog, which ReloadCallback hides. Pin, unpin and delete are
     * keyed by commodity, while removing a user is keyed by the product's uin converted to a
     * string.
     */
    private void doProductAction(MarketProduct bean, MarketManager action) {
        if (reloadCallback == null)
            reloadCallback = new ReloadCallback();
        LoadingDialog.show(context);
        switch (action) {
            case TOP:
                marketApi.setTopCommodity(
                        marketApi.getMarketCommodityParams(bean.marketId, bean.commodityId), reloadCallback);
                break;
            case CANCELTOP:
                marketApi.cancelTopCommodity(
                        marketApi.getMarketCommodityParams(bean.marketId, bean.commodityId), reloadCallback);
                break;
            case RMCMD:
                marketApi.deleteCommodity(
                        marketApi.getMarketCommodityParams(bean.marketId, bean.commodityId), reloadCallback);
                break;
            case RMUSER:
                marketApi.deleteByUin(
                        marketApi.getMarketUinParams(bean.marketId, Integer.toString(bean.uin)), reloadCallback);
                break;
        }
    }

    /**
     * On success, only the product list restarts from page one; the header is not refetched.
     */
    class ReloadCallback implements AdLoadCallback<String> {

        public ReloadCallback() {
        }

        @Override
        public void onSuccess(String code, String msg, String data) {
            LoadingDialog.hide();
            resetPaging();
            loadProducts();
        }

        @Override
        public void onFailure(String code, String msg) {
            LoadingDialog.hide();
            showToast(msg);
        }

    }

    private void shareMarket() {
        ShareBean shareBean = marketApi.buildShareBean(marketName, marketRemark, marketId, marketImg);
        Intent intent = new Intent();
        // Joined users get the screen opened for a result, which receives joinRole as "action";
        // its result codes 1 to 3 are handled in onActivityResult.
        if (joined) {
            intent.setClass(context, MarketShareActivity.class);
            intent.putExtra("shareBean", shareBean);
            intent.putExtra("action", joinRole);
            startActivityForResult(intent, 0);
        } else {
            intent.setClass(context, ShareActivity.class);
            ShareActivity.startWithBean(context, shareBean);
        }
    }


    private void setJoinRole(int role) {
        this.joinRole = role;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is also used by openLocationSettings; the switch acts only on result
        // codes 1 to 3.
        if (requestCode == 0) {
            // 1 退出集市, 2 进入管理, 3 退出管理
            switch (resultCode) {
                case 1:
                    marketApi.quitMarket(marketId, new AdLoadCallback<String>() {
                        @Override
                        public void onSuccess(String code, String msg, String data) {
                            showToast("");
                            postIndexEvent();
                            loadMarketInfo();
                            TrackUtils.trackEvent("", "", "",
                                    new String[0]);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            Log.d("market", "mkt>>> quitMarket=" + code);
                            showToast(msg);
                        }
                    });
                    // The role returns to 1 as soon as the quit request is sent, before it
                    // succeeds. On success, loadMarketInfo refreshes the joined state from the
                    // server.
                    setJoinRole(1);
                    break;
                case 2:
                    // Manage mode changes the adapter and sets role 3, which showMarketInfo keeps
                    // for a master on later header reloads.
                    adapter.setManageMode(true);
                    setJoinRole(3);
                    TrackUtils.trackEvent("", "", "",
                            new String[0]);
                    break;
                case 3:
                    adapter.setManageMode(false);
                    setJoinRole(2);
                    break;
            }
        }
    }

    private void postIndexEvent() {
        // Posted with a null payload, after both joining and quitting.
        EventBus.getDefault().post(new CallIndexEvent(null));
    }

    private boolean checkLogin() {
        // When logged out, the login portal opens and false is returned, so the caller stops.
        boolean result = true;
        if (!LoginState.isLoggedIn()) {
            PortalActivity.start(context);
            result = false;
        }
        return result;
    }

    private void showNoticeDialog(String content) {
        // The view, title and text are set only when the dialog is first built. If the content
        // changes after a reload, later calls still show the first text.
        if (noticeDialog == null) {
            View sure = LayoutInflater.from(context).inflate(R.layout.dialog_market, null);
            noticeDialog = DialogUtil.createDialog(getActivity(), sure, Gravity.CENTER, 0, true);
            TextView txtContent = (TextView) sure.findViewById(R.id.tv_mkt_notify);
            txtContent.setText(content);
            txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView txtTitle = (TextView) sure.findViewById(R.id.tv_mkt_title);
            txtTitle.setText(marketTitle);
            TextView txtSure = (TextView) sure.findViewById(R.id.btn_mkt_ok);
            txtSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noticeDialog.dismiss();
                }
            });
        }
        // The isShowing check keeps an open dialog from being shown twice, for example after a
        // join followed by a tap on the go button.
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    private void confirmProductAction(String title, MarketProduct bean, MarketManager action) {
        // The title is formatted into the confirmation message, and the action runs only when the
        // user confirms.
        String message = ResourceUtils.getString2(R.string.market_action_title, title);
        DialogUtil.showConfirmDialog(getActivity(), message, "",
                "", new DialogUtil.DialogCallback() {
                    @Override
                    public void confirmClick() {
                        doProductAction(bean, action);
                    }

                    @Override
                    public void cancelClick() {
                    }
                });
    }

    private boolean checkLocation() {
        // The location request is asynchronous. Its callback ignores fixes that are
        // Double.MIN_VALUE, and the cached coordinates below are read at once rather than after it
        // returns.
        LBSUtil.getLBS(getActivity(), new LBSUtil.LocationCallback() {
            @Override
            public void onLocated(double longitude, double latitude, String... args) {
                if (longitude != Double.MIN_VALUE
                        && latitude != Double.MIN_VALUE) {
                    AppLogger.put("log", String.valueOf(longitude));
                    AppLogger.put("lon", String.valueOf(longitude));
                    AppLogger.put("lng", String.valueOf(longitude));
                    AppLogger.put("lat", String.valueOf(latitude));
                }
            }
        });
        String lat = (String) ChatSession.getCache().get("lat");
        String lon = (String) ChatSession.getCache().get("log");
        boolean result = true;
        // A missing coordinate or one equal to "-1" blocks the join only when permission is held
        // and GPS is off. If permission is missing, it is requested and true is returned, so the
        // join goes ahead.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)
            || lat.equals("-1") || lon.equals("-1")) {
            result = false;
            if (hasLocationPermission()) {
                result = ensureGpsEnabled();
            } else {
                requestLocationPermission();
                result = true;
            }

        }
        return result;
    }

    private boolean ensureGpsEnabled() {
        boolean result = true;
        // When the GPS provider is off, the user is offered the location settings and false is
        // returned. Turning GPS on there does not resume the join.
        if (!isGpsEnabled()) {
            result = false;
            DialogUtil.showConfirmDialog(getActivity(), "请前往设置页面打开定位服务",
                    "", "", new DialogUtil.DialogCallback() {
                        @Override
                        public void confirmClick() {
                            openLocationSettings();
                        }

                        @Override
                        public void cancelClick() {
                        }
                    });
        }
        return result;
    }

    // 判断是否拥有定位权限
    public boolean hasLocationPermission() {
        // Coarse and fine location must both be granted for this to return true.
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // 请求定位权限
    public void requestLocationPermission() {
        // Request code 1 is the one matched in onRequestPermissionsResult.
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    // 定位权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Only the first result, coarse location, is checked before prompting about GPS.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    ensureGpsEnabled();
                }
                break;
            }
            default:
                break;
        }
    }

    // 打开定位设置页面
    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opened with request code 0, which onActivityResult also checks for share results.
        startActivityForResult(intent, 0);
    }

    // 定位是否开启
    private boolean isGpsEnabled() {
        // Only the GPS provider is checked; network-based location is not considered.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
