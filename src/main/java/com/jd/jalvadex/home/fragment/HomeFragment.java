/*
 * Builds the home screen: a tab strip over a pager whose first page is a recommend feed and whose
 * later pages are web channels fetched from the server. onViewCreated puts the flag-1 recommend
 * channel in the list and starts the channel request. It then attaches the pager adapter and tabs.
 * When the response arrives, addChannels appends the server channels once, and the adapter
 * rebuilds every page from the shared channels list. The adapter records the visible page in
 * currentFragment, so the empty view's retry button can refresh the recommend feed. Tab widths and
 * margins are recomputed by reflection each time the list is set or grown.
 */
package com.jd.jalvadex.home.fragment;

import response.ApiResponse;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.search.SearchActivity;
import util.DensityUtil;
import com.jd.web.WebFragment;
import com.jalvadex.home.CateGory;
import com.jalvadex.home.Channel;
import com.jalvadex.home.HomeFloor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import refreshfragment.CommonFragment;
import refreshfragment.EmptyView;

import util.ViewUtil;
import util.track.TrackUtils;

public class HomeFragment extends CommonFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.empty)
    EmptyView empty;

    @BindView(R.id.home_whole)
    LinearLayout homeWhole;

    @BindView(R.id.iv_search)
    TextView searchTV;

    /**
     * Created in onViewCreated; addChannels calls notifyDataSetChanged on it, so it must be set
     * before any channels are merged.
     */
    HomeChannelPagerAdapter pagerAdapter;

    /**
     * Shared with the adapter, which reads count, titles and page type straight from it. Index 0
     * is the recommend channel (flag 1), and any change must be followed by notifyDataSetChanged.
     */
    ArrayList<Channel> channels = new ArrayList<>();


    @Override
    public int getContentView() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        TrackUtils.track("005", "首页");
        // The list is seeded before the request starts and before the adapter is built, so the
        // first layout already has the recommend page.
        initChannels();
        loadFloors();
        // Keeps up to three pages on each side of the current one alive, so switching to a nearby
        // channel does not recreate its web page.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new HomeChannelPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The tabs take their text from getPageTitle and are rebuilt when the adapter's data
        // changes.
        mTabLayout.setupWithViewPager(viewPager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void initChannels() {
        // Replaces any earlier list, so a recreated view starts again with only the recommend
        // channel.
        channels = new ArrayList<>();
        channels.clear();
        Channel channel = new Channel();
        channel.title = "推荐";
        channel.flag = 1;
        channels.add(channel);
        // Runs before the adapter is attached to the pager.
        adjustTabPadding(mTabLayout);
    }

    public synchronized void addChannels(ArrayList<Channel> cates) {
        // Merges only while the list holds just the recommend channel, so a repeated response
        // cannot add duplicate tabs. A null or empty list leaves the home screen with the
        // recommend tab only.
        if (channels.size()==1 && cates != null && cates.size() > 0) {
            channels.addAll(cates);
            // With getItemPosition returning POSITION_NONE, this rebuilds every page against the
            // longer list.
            pagerAdapter.notifyDataSetChanged();
            adjustTabPadding(mTabLayout);
        }
    }

    /**
     * Null or empty lists, a null first entry and an empty first title all fall back to the
     * default hint text.
     */
    public void setSearchTitle(ArrayList<CateGory> cates){
        if(cates != null && !cates.isEmpty()){
            CateGory cate = cates.get(0);
            if(cate != null && !TextUtils.isEmpty(cate.title)){
                searchTV.setText(cate.title);
            }else{
                searchTV.setText("热门二手好货");
            }
        }else{
            searchTV.setText("热门二手好货");
        }
    }

    public void showEmpty(int code, String msg) {
        if (empty != null) {
            empty.setVisibility(View.VISIBLE);
            // Passes the retry listener, which refreshes the recommend page when it is current.
            empty.setState(code, msg, refreshClickListener);
        }
    }

    public void hideEmpty() {
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
    }

    public boolean hasOnlyRecommend() {
        // Stays true after a failed, empty or unparsable channel response, since only addChannels
        // grows the list.
        return channels.size() <= 1;
    }

    private void loadFloors() {
        empty.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        params.put("ids", "jd_ifl_1");
        // Posts ids=jd_ifl_1 and parses the reply as ApiResponse<HomeFloor>. Its jd_ifl_1 list
        // becomes the extra channels.
        new HttpRequest().url(UrlConfig.CAMS_HOST_PATH).params(params).tag(requestTag).success(new SuccessCallback() {
            @Override
            public void onSuccess(String t) {
                try {
                    ApiResponse<HomeFloor> apiResp = new Gson().fromJson(t, new TypeToken<ApiResponse<HomeFloor>>() {
                    }.getType());
                    if (apiResp != null && apiResp.data != null) {
                        addChannels(apiResp.data.jd_ifl_1);
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged; the screen keeps the recommend tab alone.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }).error(new ErrorCallback() {
            // Request errors are ignored, and no empty view is shown for them.
            @Override
            public void onError(int i, String s, Throwable throwable) {
            }
        }).method("post").request();
    }

    @OnClick(R.id.search)
    void search() {
        // Repeated taps inside the fast-click window are dropped. The generated binding also
        // debounces this click.
        if (!ViewUtil.isFastClick()) {
            TrackUtils.track("009", "首页-搜索入口");
            SearchActivity.startSearch(getActivity());
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 to 14 each report their own event; pages past position 14 are not tracked.
        if (position == 0) {
            TrackUtils.trackEvent("26", "JalvaDex_201707253|26", "首页-频道入口1", new String[0]);
        } else if (position == 1) {
            TrackUtils.trackEvent("27", "JalvaDex_201707253|27", "首页-频道入口2", new String[0]);
        } else if (position == 2) {
            TrackUtils.trackEvent("28", "JalvaDex_201707253|28", "首页-频道入口3", new String[0]);
        } else if (position == 3) {
            TrackUtils.trackEvent("29", "JalvaDex_201707253|29", "首页-频道入口4", new String[0]);
        } else if (position == 4) {
            TrackUtils.trackEvent("30", "JalvaDex_201707253|30", "首页-频道入口5", new String[0]);
        } else if (position == 5) {
            TrackUtils.trackEvent("31", "JalvaDex_201707253|31", "首页-频道入口6", new String[0]);
        } else if (position == 6) {
            TrackUtils.trackEvent("32", "JalvaDex_201707253|32", "首页-频道入口7", new String[0]);
        }else if (position == 7) {
            TrackUtils.trackEvent("209", "JalvaDex_201712123|10", "首页-频道入口8", new String[0]);
        }else if (position == 8) {
            TrackUtils.trackEvent("210", "JalvaDex_201712123|11", "首页-频道入口9", new String[0]);
        }else if (position == 9) {
            TrackUtils.trackEvent("211", "JalvaDex_201712123|12", "首页-频道入口10", new String[0]);
        }else if (position == 10) {
            TrackUtils.trackEvent("212", "JalvaDex_201712123|13", "首页-频道入口11", new String[0]);
        }else if (position == 11) {
            TrackUtils.trackEvent("213", "JalvaDex_201712123|14", "首页-频道入口12", new String[0]);
        }else if (position == 12) {
            TrackUtils.trackEvent("214", "JalvaDex_201712123|15", "首页-频道入口13", new String[0]);
        }else if (position == 13) {
            TrackUtils.trackEvent("215", "JalvaDex_201712123|16", "首页-频道入口14", new String[0]);
        }else if (position == 14) {
            TrackUtils.trackEvent("216", "JalvaDex_201712123|17", "首页-频道入口15", new String[0]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    class HomeChannelPagerAdapter extends FragmentStatePagerAdapter {

        HomeChannelPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // These focus changes run when a page is created, which with the offscreen limit can
            // be a neighbour page and not the one on screen. Creating a recommend page blocks
            // focus for homeWhole's children. Creating a web page re-allows it and drops the
            // current focus.
            if (1 == channels.get(position).flag) {
                f = new RecommendFragment();
                homeWhole.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            } else {
                homeWhole.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                homeWhole.clearFocus();
                Channel channel = channels.get(position);
                String url = "";
                if(channel != null){
                    url = channel.url;
                }
                // The page loads the channel's url with login checking turned off.
                f = WebFragment.newInstance(url, true, false);
                ((WebFragment) f).setCheckLogin(false);
            }
            return f;
        }


        @Override
        public int getItemPosition(Object object) {
            // Makes the pager discard and recreate every page on notifyDataSetChanged, so pages
            // built for the one-channel list are replaced after addChannels.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).title;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Called as a page becomes current; the retry listener reads the stored page.
            currentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // the recommend page at position 0 is never destroyed
            if (position == 0) {

            } else {
                // Other pages are removed normally, with their state saved by
                // FragmentStatePagerAdapter.
                super.destroyItem(container, position, object);
            }
        }
    }

    protected View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On a web page, or before any page is current, a retry click does nothing.
            if (currentFragment != null && currentFragment instanceof RecommendFragment) {
                ((RecommendFragment) currentFragment).onRefresh();
            }
        }
    };

    /**
     * Sizes each tab to its label and spaces the tabs evenly. It reads each tab view's private
     * mTextView field by reflection, strips the tab's padding, and sets its width and margins.
     */
    public void adjustTabPadding(TabLayout tabLayout) {
        try {
            LinearLayout layout = (LinearLayout)tabLayout.getChildAt(0);
            // Example: on a 1080 px screen at density 3, 169 dp is 507 px, so margin = (1080 -
            // 507) / 10 = 57 px after integer division, and firstLeft is 45 px.
            int margin=  ((DensityUtil.getScreenWidth(context)-DensityUtil.dip2px(context, 169))/10) ;
            int firstLeft = DensityUtil.dip2px(context, 15);
            for(int i=0;i<layout.getChildCount();i++){
                View child=layout.getChildAt(i);
                // The field is looked up on each tab's runtime class. If it is absent, the
                // exception ends the loop and later tabs keep their old layout.
                Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);
                TextView mTextView = (TextView)mTextViewField.get(child);
                child.setPadding(0,0,0,0);
                int width = mTextView.getWidth();
                if(width==0){
                    // The width is 0 before the tab is laid out. measure(0,0) passes UNSPECIFIED
                    // specs, so the label reports its natural text width.
                    mTextView.measure(0,0);
                    width = mTextView.getMeasuredWidth();
                }
               LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) child.getLayoutParams();
                layoutParams.width=width;
                // The first tab gets a fixed 15 dp left margin, and every other left margin and
                // every right margin uses the computed spacing.
                if(i== 0){
                    layoutParams.leftMargin= firstLeft;
                }else {
                    layoutParams.leftMargin=margin;
                }
                layoutParams.rightMargin=margin;
               child.setLayoutParams(layoutParams);
               child.invalidate();
            }

        }catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Null until the adapter's first setPrimaryItem call.
     */
    public Fragment currentFragment;
}
