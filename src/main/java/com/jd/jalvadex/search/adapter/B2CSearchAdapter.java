/*
 * Turns a list of search results into RecyclerView rows: product cards in list or grid form, image
 * ads, split ads, and a row holding a horizontal C2C banner list. getItemViewType picks the row
 * kind from each item's bizType, gridMode and sourceType. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the views, sets top margins on the first rows and routes
 * every click to one OnItemClickListener. The banner row reuses a single adapter, layout manager
 * and divider that setItemsWithBanner creates from its first non-null banner list; until then
 * those fields are null.
 */
package com.jd.jalvadex.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ResourceUtils;
import com.jalvadex.search.result.ItemVO;
import config.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 搜索页面商品列表Adapter
 */
public class B2CSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and switched on when creating and binding holders.
     * TYPE_AD2 is the grid-mode form of TYPE_AD.
     */
    private final static int TYPE_PRODUCT = 1;
    private final static int TYPE_PRODUCT_GRIDLAYOUT = 2;
    private final static int TYPE_AD = 3;
    private final static int TYPE_SPLITE_GRIDLAYOUT = 4;
    private final static int TYPE_SPLITE_AD = 5;
    private final static int TYPE_C2C = 6;
    private final static int TYPE_AD2 = 8;
    Context context;
    /**
     * bannerAdapter, divider and layoutManager are shared by every C2C row and are created
     * together in setItemsWithBanner.
     */
    C2CBannerAdapter bannerAdapter;
    DividerItemDecoration divider;
    LinearLayoutManager layoutManager;
    /**
     * Receives all row clicks. C2CBannerAdapter keeps the value current when it is created and
     * does not see later changes.
     */
    private OnItemClickListener listener;
    private boolean gridMode = false;
    private boolean showTopSpacing = true;
    private List<ItemVO> items;
    /**
     * Pixel height for grid-mode images, set by setProductHeight; it stays 0 until then.
     */
    private int productHeight = 0;
    /**
     * Square image size for the product card being bound. It is rewritten on every product bind,
     * so it only holds the value of the last card bound.
     */
    private int currentHeight = 0;
    private int defaultHeight = 0;
    /**
     * Top margin for the first rows: topMargin (90dp) when showTopSpacing is true, otherwise
     * smallTopMargin (86dp). Split-ad and C2C rows always use topMargin.
     */
    private int topMargin;
    private int smallTopMargin;
    /**
     * When this equals 11, bizType-11 items are shown as product cards instead of the C2C row.
     */
    private int sourceType;

    @Override
    public int getItemViewType(int position) {
        // Case 11 has no break, so with sourceType 11 it falls into default. For example, bizType
        // 11 in grid mode with sourceType 11 gives TYPE_PRODUCT_GRIDLAYOUT.
        int bType = items.get(position).getBizType();
        switch (bType) {
            case -2:
                return gridMode ? TYPE_AD2 : TYPE_AD;
            case 5:
                return TYPE_SPLITE_AD;
            case 11: {
                if (sourceType != 11) {
                    return TYPE_C2C;
                }
            }
            default:
                return gridMode ? TYPE_PRODUCT_GRIDLAYOUT : TYPE_PRODUCT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Layouts are inflated without a parent, so the root views' layout_ attributes are not
        // applied. Any unknown type falls through to the list-mode product card.
        switch (viewType) {
            case TYPE_PRODUCT_GRIDLAYOUT:
                View inflate = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_b2c_gride, null, false);
                holder = new B2CViewHolder(inflate);
                break;
            case TYPE_AD:
                holder = new ADViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_b2c_ad, null, false));
                break;
            case TYPE_SPLITE_GRIDLAYOUT:
                holder = new B2CViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_b2c_gride_sp, null, false));
                break;
            case TYPE_SPLITE_AD:
                holder = new ADViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_b2c_ad_sp, null, false));
                break;
            case TYPE_C2C:
                holder = new C2CViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_b2c_c2c, null, false));
                break;
            case TYPE_AD2:
                holder = new ADViewHolder(LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_b2c_ad_gride, null, false));
                break;
            case TYPE_PRODUCT:
            default:
                View inflate2 = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_b2c_list, null, false);
                holder = new B2CViewHolder(inflate2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemVO item = items.get(position);
        // The branch is chosen by the holder's own type rather than by recomputing it from
        // position, so each cast below matches the holder that onCreateViewHolder built.
        int viewType = holder.getItemViewType();
        B2CViewHolder viewHolder;
        switch (viewType) {
            case TYPE_PRODUCT_GRIDLAYOUT:
            case TYPE_PRODUCT:
            case TYPE_SPLITE_GRIDLAYOUT: {
                viewHolder = (B2CViewHolder) holder;

                // In grid mode the image view's height is forced to productHeight and the image is
                // requested at that size. In list mode the layout's own image height is kept and
                // the request uses 110dp.
                if (gridMode) {
                    currentHeight = viewHolder.ivB2cProduct.getLayoutParams().height = productHeight;
                } else {
                    currentHeight = defaultHeight;
                }

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.llItemContainer.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Every product card first resets its top margin to 0, because recycled holders
                // keep old params. Positions 0 and 1 then get the margin. Position 1 loses it
                // again in list mode, or in grid mode when the first item is a split ad (bizType
                // 5) or a C2C row (bizType 11 with sourceType not 11), since those rows set their
                // own topMargin. Example: in grid mode with a product first, positions 0 and 1
                // both get 90dp.
                int type = items.get(0).getBizType();
                resetTopMargin(lp);
                if (position <= 1) {
                    applyTopMargin(lp);
                    if (position == 1) {
                        if (gridMode) {
                            if (type == 5 || (sourceType != 11 && type == 11)) {
                                resetTopMargin(lp);
                            }
                        } else {
                            resetTopMargin(lp);
                        }
                    }
                }
                // bizType-11 items show a location in the comment slot, hide the type tag, the
                // rating, the stage prices and the new tag, and keep the layout's price size.
                if (item.getBizType() == 11) {
                    viewHolder.tvB2cType.setVisibility(View.GONE);
                    viewHolder.tvB2cRate.setVisibility(View.GONE);
                    viewHolder.tv_b2c_price_03.setVisibility(View.GONE);
                    viewHolder.tv_b2c_price_04.setVisibility(View.GONE);
                    viewHolder.tv_b2c_price_05.setVisibility(View.GONE);
                    viewHolder.tvB2cPrice02.setTextSize(14);
                    // Examples: city A with district B gives "A B"; only district B gives "B";
                    // province P with city A and no district gives "P A"; only city A gives "A";
                    // none of these gives an empty comment.
                    String address = "";
                    if (!TextUtils.isEmpty(item.getDistrict())) {
                        if (!TextUtils.isEmpty(item.getCity())) {
                            address = item.getCity() + " " + item.getDistrict();
                        } else {
                            address += item.getDistrict();
                        }
                    } else if (!TextUtils.isEmpty(item.getProvince())) {
                        address += item.getProvince();
                        if (!TextUtils.isEmpty(item.getCity())) {
                            address += " " + item.getCity();
                        }
                    } else if (!TextUtils.isEmpty(item.getCity())) {
                        address += item.getCity();
                    }

                    viewHolder.tvB2cComment.setText(address);
                } else {
                    // skuType is an object value that may be null, and null counts as not 1.
                    if (item.getSkuType() != null && item.getSkuType() == 1) {
                        viewHolder.tvB2cType.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvB2cType.setVisibility(View.GONE);
                    }
                    viewHolder.tvB2cRate.setVisibility(View.VISIBLE);
                    // The count is shortened by formatCount; for example, 23456 comments show as
                    // 2.3万条评论.
                    viewHolder.tvB2cComment.setText(formatCount(item.getCommentNum()) + "条评论");
                    if (!TextUtils.isEmpty(item.getGood())) {
                        viewHolder.tvB2cRate.setVisibility(View.VISIBLE);
                        viewHolder.tvB2cRate.setText(item.getGood() + "%好评");
                    } else {
                        viewHolder.tvB2cRate.setVisibility(View.GONE);
                    }
                    //分期价看板
                    if (item.getBizType() == 6) {
                        viewHolder.tvB2cPrice02.setTextSize(15);
                        // A plan of 0 hides both stage-price views. Otherwise the longest plan
                        // fills a string resource: fenqi_long when stagesKinds is 1, and fenqi_max
                        // otherwise.
                        int plan = item.getLongestPlanStages();
                        if (plan != 0) {
                            viewHolder.tv_b2c_price_03.setVisibility(View.VISIBLE);
                            viewHolder.tv_b2c_price_04.setVisibility(View.VISIBLE);
                            if (item.getStagesKinds() == 1) {//单个分期
                                viewHolder.tv_b2c_price_04.setText(ResourceUtils.getString2
                                        (R.string.fenqi_long, plan));
                            } else {
                                viewHolder.tv_b2c_price_04.setText(ResourceUtils.getString2
                                        (R.string.fenqi_max, plan));
                            }
                        } else {
                            viewHolder.tv_b2c_price_03.setVisibility(View.GONE);
                            viewHolder.tv_b2c_price_04.setVisibility(View.GONE);
                        }
                        // Only the exact string "1" shows the new-tag view.
                        if (item.getNewTag().equals("1")) {
                            viewHolder.tv_b2c_price_05.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.tv_b2c_price_05.setVisibility(View.GONE);
                        }
                    } else {
                        // Each branch sets the decimal text size and the visibility of the extra
                        // price views explicitly (14, 15 or 18), so a recycled holder never keeps
                        // another item's style.
                        viewHolder.tv_b2c_price_03.setVisibility(View.GONE);
                        viewHolder.tv_b2c_price_04.setVisibility(View.GONE);
                        viewHolder.tv_b2c_price_05.setVisibility(View.GONE);
                        viewHolder.tvB2cPrice02.setTextSize(18);
                    }
                }
                // The title is parsed as HTML, so tags in it become styling and entities are
                // decoded.
                viewHolder.tvB2cTitle.setText(Html.fromHtml(item.getTitle()));
                // The price is split at its dot: "199.50" shows "199" and ".50", "199" shows "199"
                // and " ", and "1.2.3" splits into three parts and so shows whole next to " ". An
                // empty price clears both views.
                if (!TextUtils.isEmpty(item.getPrice())) {
                    if (item.getPrice().contains(".")) {
                        String[] priceDetail = item.getPrice().split("\\.");
                        if (priceDetail.length == 2) {
                            viewHolder.tvB2cPrice01.setText(priceDetail[0]);
                            viewHolder.tvB2cPrice02.setText("." + priceDetail[1]);
                        } else {
                            viewHolder.tvB2cPrice01.setText(item.getPrice());
                            viewHolder.tvB2cPrice02.setText(" ");
                        }
                    } else {
                        viewHolder.tvB2cPrice01.setText(item.getPrice());
                        viewHolder.tvB2cPrice02.setText(" ");
                    }
                } else {
                    viewHolder.tvB2cPrice01.setText("");
                    viewHolder.tvB2cPrice02.setText("");
                }

                if (!TextUtils.isEmpty(item.getMainPic())) {
                    // The sized URL gets a suffix built from currentHeight; for example, 330 gives
                    // "!cc_330x330.dpg". The loader then center-crops to the same square.
                    String fileSizePost = ImageUrlUtils.toSizedImageUrl(item.getMainPic(), currentHeight, currentHeight);
                    String qualityPost = "!cc_" + currentHeight + "x" + currentHeight + ".dpg";
                    ImageLoader.with(viewHolder.ivB2cProduct.getContext())
                            .load(fileSizePost + qualityPost)
                            .centerCrop().resize(currentHeight, currentHeight)
                            .placeholder(R.mipmap.default_pic)
                            .into(viewHolder.ivB2cProduct);

                } else {
                    viewHolder.ivB2cProduct.setImageResource(R.mipmap.default_pic);
                }

                viewHolder.llItemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // bizType 13 or 6 items that have a usedNo report that number as the
                            // id, and all others report itemId. Both are read with Long.parseLong,
                            // which throws NumberFormatException on non-numeric text.
                            if (item.getBizType() != 0 && !TextUtils.isEmpty(item.getUsedNo()) && (item.getBizType() == 13 ||
                                    item.getBizType() == 6)) {
                                listener.onItemClick(item.getBizType(), Long.parseLong(item.getUsedNo()));
                            } else {
                                listener.onItemClick(item.getBizType(), Long.parseLong(item.getItemId()));
                            }
                        }
                    }
                });

                break;
            }
            case TYPE_AD:
            case TYPE_AD2: {
                ADViewHolder adViewHolder = (ADViewHolder) holder;

                if (position >= 0) {

                    // The ad height is 284dp for the grid form and 150dp for the list form. Only
                    // position 0 gets the top margin; any other position is reset to 0.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adViewHolder.ivB2cProduct.getLayoutParams();
                    if (lp == null) {
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    if (viewType == TYPE_AD2) {
                        lp.height = DensityUtil.dpToPx(adViewHolder.ivB2cProduct.getContext(), 284);
                    } else {
                        lp.height = DensityUtil.dpToPx(adViewHolder.ivB2cProduct.getContext(), 150);
                    }
                    if (position == 0) {
                        applyTopMargin(lp);
                    } else {
                        resetTopMargin(lp);
                    }
                }

                adViewHolder.ivB2cProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Ads report their bizType with id 0, so the listener tells ads apart
                            // by bizType alone.
                            listener.onItemClick(item.getBizType(), 0);
                        }
                    }
                });
                break;
            }
            case TYPE_SPLITE_AD: {
                ADViewHolder adViewHolder = (ADViewHolder) holder;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adViewHolder.ivB2cProduct.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Split ads always take the full topMargin, whatever showTopSpacing is, and add a
                // 6dp bottom gap only in list mode. They get no click listener.
                lp.topMargin = topMargin;
                if (!gridMode) {
                    lp.bottomMargin = DensityUtil.dpToPx(adViewHolder.ivB2cProduct.getContext(), 6);
                } else {
                    lp.bottomMargin = 0;
                }
                break;
            }

            case TYPE_C2C: {
                final C2CViewHolder c2CViewHolder = (C2CViewHolder) holder;
                Context context = c2CViewHolder.rl_c2c.getContext();

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) c2CViewHolder.rl_c2c.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // 最外边距
                lp.topMargin = topMargin;
                if (!gridMode) {
                    lp.bottomMargin = DensityUtil.dpToPx(context, 6);
                } else {
                    lp.bottomMargin = DensityUtil.dpToPx(context, 0);
                }
                // This branch writes the params back to the view, so params built fresh when none
                // existed also take effect.
                c2CViewHolder.rl_c2c.setLayoutParams(lp);

                // Every C2C row attaches the same layoutManager, bannerAdapter and divider
                // instances, which come from setItemsWithBanner.
                c2CViewHolder.rv_b2c_c2c.setHasFixedSize(true);
                c2CViewHolder.rv_b2c_c2c.setLayoutManager(layoutManager);
                c2CViewHolder.rv_b2c_c2c.setAdapter(bannerAdapter);
                // Removing the divider before adding it keeps a rebound row from collecting the
                // same divider twice.
                c2CViewHolder.rv_b2c_c2c.removeItemDecoration(divider);
                c2CViewHolder.rv_b2c_c2c.addItemDecoration(divider);

                c2CViewHolder.rl_c2c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // -3 with id 0 marks a C2C click; the banner images report the same
                            // pair.
                            listener.onItemClick(-3, 0);
                        }
                    }
                });

            }
            break;
        }
    }


    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * This only stores the list. The caller must notify the adapter for the shown rows to change.
     */
    public void setItems(List<ItemVO> items) {
        this.items = items;
    }

    /**
     * The first non-null banner list builds the banner adapter, a horizontal layout manager and a
     * horizontal divider drawn with trans_item_divider_bg, and captures the listener set at that
     * moment. Later lists only replace the banner adapter's items, and a null banner keeps the
     * previous one.
     */
    public void setItemsWithBanner(List<ItemVO> items, List<ItemVO> banner) {
        setItems(items);
        if (banner != null) {
            if (bannerAdapter == null) {
                divider = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
                bannerAdapter = new C2CBannerAdapter(context, banner, listener);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.trans_item_divider_bg);
                divider.setDrawable(drawable);
                layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            } else {
                bannerAdapter.setItems(banner);
            }
        }
    }

    /**
     * Changes view types and image sizing for later binds. Rows already shown keep their layout
     * until they are rebound.
     */
    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    /**
     * Pixel height for grid images; it is only read when gridMode is true.
     */
    public void setProductHeight(int productHeight) {
        this.productHeight = productHeight;
    }

    /**
     * Used for list, grid and split ads. Its only view is the container under iv_b2c_ad, which
     * also takes the ad click.
     */
    static class ADViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_b2c_ad) ViewGroup ivB2cProduct;

        ADViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the outer container, which carries the margins and the row click, and the nested
     * horizontal banner list.
     */
    static class C2CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_c2c) ViewGroup rl_c2c;
        @BindView(R.id.rv_b2c_c2c) RecyclerView rv_b2c_c2c;

        C2CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for list and grid product cards; every product layout must provide all eleven views.
     */
    static class B2CViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item_container) ViewGroup llItemContainer;
        @BindView(R.id.iv_b2c_product) ImageView ivB2cProduct;
        @BindView(R.id.tv_b2c_title) TextView tvB2cTitle;
        @BindView(R.id.tv_b2c_price_01) TextView tvB2cPrice01;
        @BindView(R.id.tv_b2c_price_02) TextView tvB2cPrice02;
        @BindView(R.id.tv_b2c_type) TextView tvB2cType;
        @BindView(R.id.tv_b2c_comment) TextView tvB2cComment;
        @BindView(R.id.tv_b2c_rate) TextView tvB2cRate;
        @BindView(R.id.tv_b2c_price_03) TextView tv_b2c_price_03;
        @BindView(R.id.tv_b2c_price_04) TextView tv_b2c_price_04;
        @BindView(R.id.tv_b2c_price_05) TextView tv_b2c_price_05;

        B2CViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * bizType is the item's bizType, or -3 for C2C clicks. id is the parsed usedNo or itemId for
     * products, and 0 for ads and C2C clicks.
     */
    public interface OnItemClickListener {
        void onItemClick(int bizType, long id);
    }

    /**
     * Picks the 90dp or the 86dp margin depending on showTopSpacing.
     */
    private void applyTopMargin(LinearLayout.LayoutParams lp) {
        if (showTopSpacing) {
            lp.topMargin = topMargin;
        } else {
            lp.topMargin = smallTopMargin;
        }
    }

    private void resetTopMargin(LinearLayout.LayoutParams lp) {
        lp.topMargin = 0;
    }

    /**
     * Converts the fixed sizes from dp to pixels once: 110dp for list images, and 90dp and 86dp
     * for top margins. The context is kept to build the banner adapter and divider later.
     */
    public B2CSearchAdapter(Activity context, boolean gridLayout, boolean showTopSpacing) {
        this.context = context;
        this.gridMode = gridLayout;
        this.showTopSpacing = showTopSpacing;
        defaultHeight = DensityUtil.dpToPx(context, 110);
        topMargin = DensityUtil.dpToPx(context, 90);
        smallTopMargin = DensityUtil.dpToPx(context, 86);
    }

    /**
     * Below 10000 the count is shown as is. Below 100000000 it is divided by 10000 and suffixed 万,
     * and above that it is divided by 100000000 and suffixed 亿, with at most one decimal.
     * Examples: 9999 gives 9999, 150000 gives 15万, and 123456789 gives 1.2亿.
     */
    private String formatCount(long count) {
        String c = "";
        if (count < 10000) {
            c = count + "";
        } else if (count < 100000000) {
            c = new DecimalFormat("#.#").format(count * 1.0 / 10000);
            c += "万";
        } else {
            c = new DecimalFormat("#.#").format(count * 1.0 / 100000000);
            c += "亿";
        }
        return c;
    }
}
