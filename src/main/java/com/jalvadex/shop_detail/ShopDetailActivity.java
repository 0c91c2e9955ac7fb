/*
 * Shows one shop's detail screen: a collapsing header with the shop's logo, name, score or
 * self-operated label and item counts, a four-page ViewPager (home floors, categories, and two
 * commodity lists), and an optional bottom menu built from server configuration. onCreate shows a
 * loading dialog and builds the pages, then after a 100 ms timer initData requests the shop floors
 * with the vendor and shop ids. On success fillShopHomeData fills the header and replaces both ids
 * with the server's, and handlerData sorts the floors into the bottom menu and the list handed to
 * every page through updateUI. While the app bar collapses, its offset resizes and swaps the large
 * top tab texts and the smaller labels under them.
 */
package com.jalvadex.shop_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jalvadex.shop_detail.adpater.BaseFragmentAdapter;
import com.jalvadex.shop_detail.beans.ConfigInfo;
import com.jalvadex.shop_detail.beans.FloorInfo;
import com.jalvadex.shop_detail.beans.MenuInfo;
import com.jalvadex.shop_detail.beans.ShopHomeResponse;
import com.jalvadex.shop_detail.beans.ShopInfo;
import com.jalvadex.shop_detail.fragment.ShopCategoryFragment;
import com.jalvadex.shop_detail.fragment.ShopCommodityFragment;
import com.jalvadex.shop_detail.fragment.ShopHomeFragment;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.AppBarStatusUtil;
import com.jalvadex.shop_detail.utils.CommonUseUtil;
import com.jalvadex.shop_detail.utils.ConstantUtil;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.jalvadex.shop_detail.utils.PopupWindowUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import api.ApiCallback;
import refreshfragment.LoadingDialog;
import util.track.TrackUtils;
import config.ImageLoader;
import com.google.gson.reflect.TypeToken;

public class ShopDetailActivity extends CommonActivity {
  /**
   * Intent-extra and saved-state key for the vendor id; AGR2 below is the key for the shop id.
   */
  private static final String AGR1 = "venderId";
  private static final String AGR2 = "shopId";
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.appBarLayout)
  AppBarLayout appBarLayout;
  @BindView(R.id.backIcon)
  ImageView backIcon;
  @BindView(R.id.shopIcon)
  ImageView shopIcon;
  @BindView(R.id.shopName)
  TextView shopName;
  @BindView(R.id.jalvadexSelfState)
  TextView jalvadexSelfState;
  @BindView(R.id.shopScore)
  TextView shopScore;
  @BindView(R.id.topRL)
  ConstraintLayout topRL;
  @BindView(R.id.viewpager)
  ViewPager mViewPager;
  @BindView(R.id.coordinatorLayout)
  CoordinatorLayout coordinatorLayout;
  @BindView(R.id.frameLayout)
  FrameLayout frameLayout;
  @BindView(R.id.bottom_tab)
  TabLayout bottomTab;
  @BindView(R.id.line)
  View lineBottom;
  @BindView(R.id.back)
  View back;
  @BindView(R.id.message)
  ImageView message;
  @BindView(R.id.search_bg)
  View searchBg;
  @BindView(R.id.cancel)
  TextView cancel;
  @BindView(R.id.search_icon)
  ImageView searchIcon;
  @BindView(R.id.tab_rl1)
  RelativeLayout tabRl1;
  @BindView(R.id.text1)
  TextView text1;
  @BindView(R.id.text2)
  TextView text2;
  @BindView(R.id.text3)
  TextView text3;
  @BindView(R.id.textHot)
  TextView textHot;
  @BindView(R.id.text_top1)
  TextView textTop1;
  @BindView(R.id.text_top2)
  TextView textTop2;
  @BindView(R.id.text_top3)
  TextView textTop3;
  @BindView(R.id.text_top_hot)
  TextView textTopHot;
  @BindView(R.id.divider_line1)
  View dividerLine1;
  @BindView(R.id.divider_line2)
  View dividerLine2;
  @BindView(R.id.divider_line3)
  View dividerLine3;
  @BindView(R.id.divider_line_hot)
  View dividerLineHot;
  @BindView(R.id.ll_content)
  LinearLayout llContent;
  /**
   * Both ids start empty. The intent or saved state may fill them, and fillShopHomeData overwrites
   * them with the server's values.
   */
  private String venderId = "";
  private String shopId = "";

  private List<Fragment> mFragments;
  private ShopHomeFragment shopHomeFragment;
  private ShopCategoryFragment allComFragment;
  private ShopCommodityFragment newComFragment;
  private ShopCommodityFragment hotComFragment;

  /**
   * Last app bar offset seen. It starts at 100 because collapse offsets are zero or negative, so
   * the first callback always passes the change check.
   */
  private int localOffset = 100;
  private int height = 50;  //标题头部展开高度
  private int totalHeight = 159;  //标题头部总高度

  /**
   * The shop id is optional: the two-argument overload below leaves it out, and initData then
   * keeps whatever shopId already holds.
   */
  public static void launch(Context context, String venderId, String shopId) {
    Intent i = new Intent(context, ShopDetailActivity.class);
    i.putExtra(AGR1, venderId);
    i.putExtra(AGR2, shopId);
    context.startActivity(i);
  }

  public static void launch(Context context, String venderId) {
    Intent i = new Intent(context, ShopDetailActivity.class);
    i.putExtra(AGR1, venderId);
    context.startActivity(i);
  }

  /**
   * Saves the current ids, which after a successful load are the server's rather than the launch
   * values.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(AGR1, venderId);
    outState.putString(AGR2, shopId);
  }

  /**
   * Restores the ids, but initData later overwrites each one whose extra is present in the launch
   * intent.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    if (savedInstanceState != null) {
      venderId = savedInstanceState.getString(AGR1);
      shopId = savedInstanceState.getString(AGR2);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Clears the translucent status bar flag before AppBarStatusUtil is applied and before the
    // layout is inflated.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    AppBarStatusUtil.setAppBarColor(this, 0);

    // initScreenParam runs before setContentView so height and totalHeight are in pixels before
    // any offset callback uses them.
    initScreenParam();
    // The loading dialog stays up until updateUI, an empty response, a request failure or an
    // exception in onSuccess dismisses it.
    LoadingDialog.show(this);
    setContentView(R.layout.activity_shop_detail);
    ButterKnife.bind(this);

    initTabStatus();
    initAll();
  }

  /**
   * The pages are created at once, but the request waits 100 ms. Observable.timer emits on
   * RxJava's computation scheduler unless one is given, so initData starts off the main thread.
   */
  private void initAll() {
    initViewPager();
    Observable.timer(100L, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Long>() {
          @Override
          public void call(Long aLong) {
            initData();
          }
        });
  }

  /**
   * Stores the display width in the shared ConstantUtil field. It also converts the header heights
   * (20 dp expanded, 53 dp total) to pixels, replacing the field defaults.
   */
  public void initScreenParam() {
    ConstantUtil.screenWidth = ((WindowManager) getSystemService(
        Context.WINDOW_SERVICE)).getDefaultDisplay()
        .getWidth();
    height = DensityUtil.dip2px(this, 20f);
    totalHeight = DensityUtil.dip2px(this, 53f);
  }

  private void initTabStatus() {
    text1.setTextColor(Color.parseColor(""));
    // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
    // collapses. The shrink amount stays 0 until the bar has moved past totalHeight minus height.
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset != localOffset) {
          localOffset = verticalOffset;
          // Example at density 2: height is 40 and totalHeight is 106. An offset of -80 gives 106
          // - 40 - 80 = -14, which is below zero, so the shrink amount is 40 - 106 + 80 = 14.
          int percent =
              (totalHeight - height + verticalOffset >= 0) ? 0 : height - totalHeight - verticalOffset;
          scrollIconChange(percent);
        }
      }
    });
  }

  /**
   * Intent extras win over restored state, but only for the keys actually present.
   */
  private void initData() {
    if (getIntent().hasExtra(AGR1)) {
      venderId = getIntent().getStringExtra(AGR1);
    }
    if (getIntent().hasExtra(AGR2)) {
      shopId = getIntent().getStringExtra(AGR2);
    }

    SubNetWorkApi.getInstance()
        .startRequestShopFloor(venderId, shopId, new ApiCallback<ShopHomeResponse>() {
          // The header is filled first so that this.shopInfo, which unlocks the tab clicks, is set
          // before the pages are updated. Any exception while handling the data only dismisses the
          // dialog.
          @Override public void onSuccess(ShopHomeResponse data) {
            try {
              fillShopHomeData(data.shopInfo);
              handlerData(data);
            } catch (Exception e) {
              LoadingDialog.dismiss();
              e.printStackTrace();
            }
          }

          @Override public void onFailure(int code, String msg) {
            LoadingDialog.dismiss();
          }
        });
  }

  /**
   * percent is a shrink amount in pixels from 0 up to height. Past height, or with a non-positive
   * height, the top texts are collapsed to size 0 and hidden, and the lower labels are shown at
   * double height with text size 12 + 3 = 15.
   */
  public void scrollIconChange(int percent) {
    if (height <= 0 || percent > height) {
      setTabTextSize(textTop1, -height, 14, 14);
      setTabTextSize(textTop2, -height, 14, 14);
      setTabTextSize(textTop3, -height, 14, 14);
      setTabTextSize(textTopHot, -height, 14, 14);
      textTop1.setVisibility(View.INVISIBLE);
      textTop2.setVisibility(View.INVISIBLE);
      textTop3.setVisibility(View.INVISIBLE);
      textTopHot.setVisibility(View.INVISIBLE);
      setTabTextSize(text1, height, 12, 3);
      setTabTextSize(text2, height, 12, 3);
      setTabTextSize(text3, height, 12, 3);
      setTabTextSize(textHot, height, 12, 3);
    } else {
      // With the example shrink amount of 14 and height 40, the top icon becomes a 26 by 26 px
      // square. Each top text gets height 26 and size 14 + (int)(-4.9) = 10, and each lower label
      // gets height 54 and size 12 + (int)(1.05) = 13.
      textTop1.setVisibility(View.VISIBLE);
      {
        ViewGroup.LayoutParams lp = textTop1.getLayoutParams();
        lp.width = height - percent;
        lp.height = height - percent;
        textTop1.setLayoutParams(lp);
      }
      setTabTextSize(textTop2, -percent, 14, 14);
      setTabTextSize(textTop3, -percent, 14, 14);
      setTabTextSize(textTopHot, -percent, 14, 14);
      setTabTextSize(text1, percent, 12, 3);
      setTabTextSize(text2, percent, 12, 3);
      setTabTextSize(text3, percent, 12, 3);
      setTabTextSize(textHot, percent, 12, 3);
    }
  }

  /**
   * Sets the view's height to height plus percent, so a negative percent shrinks it. The text size
   * moves from baseTextSize by percent/height times ff, truncated toward zero, so ff is the size
   * change at a full collapse.
   */
  private void setTabTextSize(TextView tv, int percent, int baseTextSize, int ff) {
    tv.setVisibility(View.VISIBLE);
    ViewGroup.LayoutParams lp = tv.getLayoutParams();
    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    lp.height = height + percent;
    tv.setLayoutParams(lp);
    tv.setTextSize(baseTextSize + (int) (percent * 1.0 / height * ff));
  }

  /**
   * updateUI uses the shop id from the response rather than the activity field. Every fragment is
   * already held in a field, so all four are updated whichever page is showing.
   */
  private void updateUI(ArrayList<FloorInfo> list, ShopInfo shopInfo) {
    LoadingDialog.dismiss();
    shopHomeFragment.updateUI(list, shopInfo);
    allComFragment.updateUI(shopInfo.shopId);
    hotComFragment.updateUI(shopInfo.shopId);
    newComFragment.updateUI(shopInfo.shopId);
  }

  /**
   * The category page is built before initData reads the intent, so it receives the shopId held at
   * that moment. Page order fixes the indexes used below: 0 home, 1 categories, 2 commodities
   * created with 0, 3 commodities created with 1.
   */
  private void initViewPager() {
    shopHomeFragment = ShopHomeFragment.newInstance();
    allComFragment = ShopCategoryFragment
        .newInstance(shopId, "", "", false, true);
    hotComFragment = ShopCommodityFragment.newInstance(0);
    newComFragment = ShopCommodityFragment.newInstance(1);
    mFragments = new ArrayList<>();
    mFragments.add(shopHomeFragment);
    mFragments.add(allComFragment);
    mFragments.add(hotComFragment);
    mFragments.add(newComFragment);
    BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments);
    // The limit of 4 covers every page, so none is destroyed while swiping.
    mViewPager.setOffscreenPageLimit(4);
    mViewPager.setAdapter(adapter);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        setTopBarStatus(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * 设置顶部导航的状态
   *
   * @param position
   */
  private void setTopBarStatus(int position) {
    // Each page index shows one divider: 0 shows dividerLine1, 1 shows dividerLine2, 2 shows
    // dividerLineHot and 3 shows dividerLine3. Only page 0 gets the selected background on
    // textTop1.
    switch (position) {
      case 0:
        textTop1.setBackgroundResource(R.mipmap.shop_icon_selected);
        textTop2.setTextColor(Color.parseColor(""));
        textTop3.setTextColor(Color.parseColor(""));
        textTopHot.setTextColor(Color.parseColor(""));
        text1.setTextColor(Color.parseColor(""));
        text2.setTextColor(Color.parseColor(""));
        text3.setTextColor(Color.parseColor(""));
        textHot.setTextColor(Color.parseColor(""));
        dividerLine1.setVisibility(View.VISIBLE);
        dividerLine2.setVisibility(View.GONE);
        dividerLine3.setVisibility(View.GONE);
        dividerLineHot.setVisibility(View.GONE);
        break;
      case 1:
        textTop1.setBackgroundResource(R.mipmap.shop_icon_unselected);
        textTop2.setTextColor(Color.parseColor(""));
        textTop3.setTextColor(Color.parseColor(""));
        textTopHot.setTextColor(Color.parseColor(""));
        text1.setTextColor(Color.parseColor(""));
        text2.setTextColor(Color.parseColor(""));
        text3.setTextColor(Color.parseColor(""));
        textHot.setTextColor(Color.parseColor(""));
        dividerLine1.setVisibility(View.GONE);
        dividerLine2.setVisibility(View.VISIBLE);
        dividerLine3.setVisibility(View.GONE);
        dividerLineHot.setVisibility(View.GONE);
        break;
      case 2:
        textTop1.setBackgroundResource(R.mipmap.shop_icon_unselected);
        textTop2.setTextColor(Color.parseColor(""));
        textTop3.setTextColor(Color.parseColor(""));
        textTopHot.setTextColor(Color.parseColor(""));
        text1.setTextColor(Color.parseColor(""));
        text2.setTextColor(Color.parseColor(""));
        text3.setTextColor(Color.parseColor(""));
        textHot.setTextColor(Color.parseColor(""));
        dividerLine1.setVisibility(View.GONE);
        dividerLine2.setVisibility(View.GONE);
        dividerLine3.setVisibility(View.GONE);
        dividerLineHot.setVisibility(View.VISIBLE);
        break;
      case 3:
        textTop1.setBackgroundResource(R.mipmap.shop_icon_unselected);
        textTop2.setTextColor(Color.parseColor(""));
        textTopHot.setTextColor(Color.parseColor(""));
        textTop3.setTextColor(Color.parseColor(""));
        text1.setTextColor(Color.parseColor(""));
        text2.setTextColor(Color.parseColor(""));
        textHot.setTextColor(Color.parseColor(""));
        text3.setTextColor(Color.parseColor(""));
        dividerLine1.setVisibility(View.GONE);
        dividerLine2.setVisibility(View.GONE);
        dividerLineHot.setVisibility(View.GONE);
        dividerLine3.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  /**
   * The header and first tab respond at once. The other three tabs do nothing until
   * fillShopHomeData has stored a shop. Each tab switches pages only if that page is not already
   * current.
   */
  @OnClick({
      R.id.back, R.id.topRL, R.id.search_bg, R.id.tab_rl1, R.id.tab_rl2, R.id.tab_rl_hot,
      R.id.tab_rl3
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        TrackUtils.trackEvent("", "", "", new String[]{});
        finish();
        break;
      case R.id.topRL:
        if (shopInfo != null) {
          ShopActivity.launch(this, venderId, shopId);
        }
        break;
      case R.id.search_bg:
        TrackUtils.trackEvent("", "",
            "", new String[]{});
        ShopSearchBarActivity.launch(this, venderId, shopId);
        break;
      case R.id.tab_rl1:
        TrackUtils.trackEvent("", "",
             "", new String[]{});
        if (mViewPager.getCurrentItem() != 0) {
          mViewPager.setCurrentItem(0);
        }
        break;
      case R.id.tab_rl2:
        if (shopInfo != null) {
          TrackUtils.trackEvent("", "",
             "", new String[]{});
          if (mViewPager.getCurrentItem() != 1) {
            mViewPager.setCurrentItem(1);
          }
        }
        break;
      case R.id.tab_rl_hot:
        if (shopInfo != null) {
          TrackUtils.trackEvent("", "",
              "", new String[]{});
          if (mViewPager.getCurrentItem() != 2) {
            mViewPager.setCurrentItem(2);
          }
        }
        break;
      case R.id.tab_rl3:
        if (shopInfo != null) {
          TrackUtils.trackEvent("", "",
             "", new String[]{});
          if (mViewPager.getCurrentItem() != 3) {
            mViewPager.setCurrentItem(3);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Floors with template 92 describe the bottom menu and never reach the page list. Every other
   * floor is kept only if ConstantUtil.isInSet accepts its template id.
   */
  private void handlerData(ShopHomeResponse data) {
    if (data == null || data.floors == null) {
      LoadingDialog.dismiss();
      return;
    }

    ArrayList<FloorInfo> tempList = new ArrayList<>();
    for (FloorInfo info : data.floors) {
      // configs is turned back into JSON and parsed again as an ArrayList of ConfigInfo, so
      // configsArr holds typed entries that initMenu and filterCouponList can read.
      if (info.templateId == 92L) {
        if (info.dsConfig != null && info.dsConfig.configs != null) {
          String json = GsonUtil.getInstance().converData2String(info.dsConfig.configs);
          Type type = new TypeToken<ArrayList<ConfigInfo>>() {
          }.getType();
          info.dsConfig.configsArr = GsonUtil.getInstance().convertString2Bean(json, type);
        }
        //先解析bottomtab
        initMenu(info);
        continue;
      }
      if (!ConstantUtil.isInSet((int) info.templateId)) {
        continue;
      }
      if (info.dsConfig != null && info.dsConfig.configs != null) {
        String json = GsonUtil.getInstance().converData2String(info.dsConfig.configs);
        Type type = new TypeToken<ArrayList<ConfigInfo>>() {
        }.getType();
        info.dsConfig.configsArr = GsonUtil.getInstance().convertString2Bean(json, type);
        // A template 132 floor is dropped when any of its entries points to the coupon page.
        // Floors of other templates, or with no configs, are kept as they are.
        if (info.templateId == 132L) {
          if (filterCouponList(info.dsConfig.configsArr)) {
            continue;
          }
        }
      }
      tempList.add(info);
    }
    updateUI(tempList, data.shopInfo);
  }

  /**
   * 检查是否有类型为 4.0 且跳转到优惠券页面的配置
   *
   * @param configsArr
   * @return true，意味着过滤，false 条件满足，要保留数据
   */
  private boolean filterCouponList(ArrayList<ConfigInfo> configsArr) {
    // Both checks run only when an entry has non-null configs. The first matching entry stops the
    // scan, and an empty list returns false, so the floor is kept.
    for (ConfigInfo configInfo : configsArr) {
      if (configInfo.configs != null && configInfo.configs.configType.equals(
          "4.0")
          && configInfo.configs.redirectUrl
          .contains("coupon.m.store.example/coupons")) {
        return true;
      }
    }
    return false;
  }

  /**
   * The bottom line and tab bar stay in their layout state unless the menu floor has at least one
   * parsed entry.
   */
  private void initMenu(FloorInfo floorInfo) {
    if (floorInfo != null && floorInfo.dsConfig != null
        && floorInfo.dsConfig.configsArr != null
        && floorInfo.dsConfig.configsArr.size() != 0) {
      lineBottom.setVisibility(View.VISIBLE);
      bottomTab.setVisibility(View.VISIBLE);
      initBottomTab(floorInfo.dsConfig.configsArr);
    }
  }

  private void initBottomTab(final ArrayList<ConfigInfo> configs) {
    if (configs == null || configs.size() == 0) {
      return;
    }

    // Entries of type 9.0 get no tab.
    final ArrayList<ConfigInfo> tabConfigs = new ArrayList<>();
    for (ConfigInfo info : configs) {
      if (info != null && info.configs != null && info.configs.configType
          .equals("9.0")) {
        continue;
      }
      tabConfigs.add(info);
      bottomTab.addTab(bottomTab.newTab().setCustomView(createTabRL(info)));
    }

    // The TabLayout's first child is the strip that holds the tab views, so the divider settings
    // apply between tabs.
    LinearLayout linearLayout = (LinearLayout) bottomTab.getChildAt(0);
    linearLayout.setDividerPadding(DensityUtil.dip2px(this, 15f));
    linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    linearLayout
        .setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.item_shop_bottom_divider));

    // Reselecting a tab runs the same action as selecting it, so tapping the current tab again
    // still opens its menu or runs its event.
    bottomTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        handleClick(tab.getPosition());
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
        handleClick(tab.getPosition());
      }

      private void handleClick(int position) {
        ConfigInfo configInfo = tabConfigs.get(position);

        if (configInfo.subMenu != null
            && configInfo.subMenu.size() > 0) {
          TrackUtils.trackEvent("", "",
              "", new String[]{});
          // Entries with a submenu open a popup anchored on the tab bar, passing the tab count and
          // this tab's position. The other entries are handed to CommonUseUtil with the vendor id.
          PopupWindowUtil
              .initCategoryPopupWinodw(ShopDetailActivity.this, true,
                  getSubMenu(configInfo.subMenu), bottomTab, bottomTab.getTabCount(), position);
        } else {
          CommonUseUtil.handleConfigMenuEvent(ShopDetailActivity.this, configInfo.configs,
              venderId);
        }
      }

      /*跳过类型为 9.0 的子菜单*/
      private ArrayList<MenuInfo> getSubMenu(ArrayList<MenuInfo> subMenu) {
        ArrayList<MenuInfo> tempList = new ArrayList<>();
        for (MenuInfo menuInfo : subMenu) {
          if (menuInfo == null || menuInfo.configs == null) {
            continue;
          }

          if (!menuInfo.configs.configType.equals("9.0")) {
            tempList.add(menuInfo);
          }
        }

        return tempList;
      }
    });
  }

  /**
   * A chat entry shows only the seller icon and its name is cleared. An entry with a submenu shows
   * the category icon beside its name. Any other entry keeps the layout's default image state.
   */
  private View createTabRL(ConfigInfo info) {
    View view = View.inflate(this, R.layout.item_mode_botton_category, null);
    ImageView iamgeImg = (ImageView) view.findViewById(R.id.image);
    TextView text = (TextView) view.findViewById(R.id.text);
    text.setText(info.menuName);

    if (info.configs != null && info.configs.checkChat != null) {
      iamgeImg.setVisibility(View.VISIBLE);
      iamgeImg.setImageResource(R.mipmap.call_seller);
      text.setText("");
    } else if (info.subMenu != null && info.subMenu.size() > 0) {
      iamgeImg.setVisibility(View.VISIBLE);
      iamgeImg.setImageResource(R.mipmap.hot_category_icon);
    }
    return view;
  }

  public String getShopId() {
    return shopId;
  }

  /**
   * Set only by fillShopHomeData. While null, the header and the last three tabs ignore clicks.
   */
  private ShopInfo shopInfo;

  /**
   * A response without shopInfo leaves the header, ids and click guards untouched.
   */
  private void fillShopHomeData(ShopInfo shopInfo) {
    if (shopInfo == null) {
      return;
    }

    this.shopInfo = shopInfo;

    // The server's ids replace the launch ids. They are saved in onSaveInstanceState and used by
    // later launches of search and shop screens.
    venderId = shopInfo.venderId;
    shopId = shopInfo.shopId;
    TrackUtils.trackPage("", "",
        new String[0]);
    // Published through ConstantUtil for the rest of the shop screens and cleared again in
    // onDestroy.
    ConstantUtil.setShopId(shopId);

    shopName.setText(shopInfo.shopName);
    // A non-zero venderType shows the self-operated label and hides the score. Otherwise the label
    // is hidden and the aggregate score is shown only if scores is present.
    if (shopInfo.venderType != 0) {
      jalvadexSelfState.setVisibility(View.VISIBLE);
      shopScore.setVisibility(View.GONE);
    } else {
      jalvadexSelfState.setVisibility(View.GONE);
      if (shopInfo.scores != null) {
        shopScore.setText(shopInfo.scores.aggregateScore + "");
      }
    }

    textTop2.setText(shopInfo.totalNum + "");
    textTop3.setText(shopInfo.newNum + "");

    ImageLoader.with(this)
        .load(shopInfo.logoUrl)
        .placeholder(R.mipmap.shop_logo_default)
        .error(R.mipmap.shop_logo_default)
        .into(shopIcon);

    // With no sign image the app bar keeps its layout background. Otherwise the bitmap becomes the
    // background once it loads.
    if (!TextUtils.isEmpty(shopInfo.signUrl)) {
      ImageLoader.with(this)
          .asBitmap()
          .load(shopInfo.signUrl)
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap,
                @Nullable Transition<? super Bitmap> transition) {
              appBarLayout.setBackground(new BitmapDrawable(null, bitmap));
            }
          });
    }
  }

  /**
   * Sets the count under the third top tab, which fillShopHomeData does not fill.
   */
  public void setHotNum(String num) {
    textTopHot.setText(num);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ConstantUtil.setShopId("");
  }
}
