/*
 * Binds the market index list, where non-product views share positions with market products.
 * Position 0 shows either a top view or a header view, chosen by topViewType. Position 1 shows an
 * extra view when one is set. Products follow after those slots, and the base RecyclerAdapter
 * supplies the product data and the footer. getItemViewType, getItemCount and getItem all shift
 * positions by the same one or two slots, so they must be changed together. Product rows show the
 * seller, price, title, source market and a picture strip, and each tap target opens a different
 * screen.
 */
package com.jd.jalvadex.market.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.market.bean.MarketProduct;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.market.view.MarketLoadMoreView;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ResourceUtils;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;
import util.track.TrackUtils;

public class MarketIndexAdapter extends RecyclerAdapter<MarketProduct, CustomViewHolder> {

    /**
     * When non-null, it occupies position 1 and moves every product down one more slot.
     */
    private View extraView;
    int avatarSize;
    int spacing;
    RequestOptions options;
    SpaceItemDecoration decoration;
    RecyclerView.RecycledViewPool viewPool;
    private View topView;
    private View headerView;
    /**
     * View type returned for position 0: -1 selects the top view and 1 the header view. Set by
     * setTopView and setHeaderView, and read again by createItemViewHolder.
     */
    public int topViewType = -1;


    public MarketIndexAdapter(Context context) {
        super(context);
        avatarSize = DensityUtil.dip2px(context, 40.0F);
        spacing = DensityUtil.dip2px(context, 10.0F);
        // Avatars get a placeholder and a circle crop; unlike the detail list, no center crop is
        // applied first.
        options = new RequestOptions().placeholder(R.mipmap.default_autor).circleCrop();
        decoration = new SpaceItemDecoration();
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // With an extra view set, position 0 gives topViewType, position 1 gives 2, and positions
        // 2 and up give the base type. Without it, only position 0 is special.
        switch (position) {
            case 0:
                type = topViewType;
                break;
            case 1:
                type = extraView == null ? super.getItemViewType(position) : 2;
                break;
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // One slot is always added for position 0, plus one more for the extra view. For example,
        // a base count of 6 becomes 8 with an extra view and 7 without one.
        return extraView != null ? super.getItemCount() + 2 : super.getItemCount() + 1;
    }

    // Position 0 holds the top/header view, position 1 the extra view when one is set.
    @Override
    public MarketProduct getItem(int position) {
        // Example: with an extra view, position 3 maps to base item 1; without one, position 3
        // maps to base item 2. The slots before the products return null.
        MarketProduct item = null;
        if (extraView == null) {
            item = position == 0 ? null : super.getItem(position - 1);
        } else {
            item = position <= 1 ? null : super.getItem(position - 2);
        }
        return item;
    }

    @Override
    public RecyclerAdapter<MarketProduct, CustomViewHolder>.FooterViewHolder createFooterViewHolder(ViewGroup parent) {
        // The load-more footer is a MarketLoadMoreView with its footer shown, stored in the
        // inherited loadMoreLayout field.
        loadMoreLayout = new MarketLoadMoreView(parent.getContext());
        loadMoreLayout.setShowFooter(true);
        return new FooterViewHolder(loadMoreLayout);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CustomViewHolder holder = null;
        // Types -1, 1 and 2 wrap the stored top, header and extra views. Any other type inflates a
        // product row, so product types must avoid those three values.
        switch (viewType) {
            case -1:
                holder = new CustomViewHolder(getTopView());
                break;
            case 1:
                holder = new CustomViewHolder(getHeaderView());
                break;
            case 2:
                holder = new CustomViewHolder(getExtraView());
                break;
            default:
                holder = new IndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_list, null, false));
                break;
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(@NonNull CustomViewHolder holder, int position) {
        // For the top, header and extra slots getItem returns null, so their holders are bound
        // with a null item.
        final MarketProduct product = getItem(position);
        holder.bind(position, product);
    }

    /**
     * The header and the top view compete for position 0. Each setter keeps its view and switches
     * topViewType, so the last of the two calls decides which one is shown.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        topViewType = 1;
        notifyDataSetChanged();
    }

    public void setTopView(View topView) {
        this.topView = topView;
        topViewType = -1;
        notifyDataSetChanged();
    }

    private View getHeaderView() {
        return headerView;
    }


    private View getTopView() {
        return topView;
    }

    /**
     * Setting or clearing the extra view changes the count by one and shifts every product, so all
     * rows are rebound.
     */
    public void setExtraView(View extraView) {
        this.extraView = extraView;
        notifyDataSetChanged();
    }


    public View getExtraView() {
        return extraView;
    }

    /**
     * Product row holder. Its bind rewires every listener on each call, so a recycled row always
     * opens the screens for its current product.
     */
    class IndexViewHolder extends CustomViewHolder<MarketProduct> {

        private ConstraintLayout container;
        private ImageView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView realNameView;
        private TextView priceView;
        private RecyclerView pictureList;
        private TextView titleView;
        private View blankView;
        private TextView fromView;
        private TextView goView;

        public IndexViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.cl_layout);
            avatar = (ImageView) itemView.findViewById(R.id.iv_mkt_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_mkt_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_mkt_time);
            realNameView = (TextView) itemView.findViewById(R.id.tv_mkt_realname);
            priceView = (TextView) itemView.findViewById(R.id.tv_mkt_rmb);
            pictureList = (RecyclerView) itemView.findViewById(R.id.rv_market_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_mkt_txt);
            blankView = itemView.findViewById(R.id.view_blank);
            fromView = (TextView) itemView.findViewById(R.id.tv_mkt_from);
            goView = (TextView) itemView.findViewById(R.id.tv_mkt_go);

            pictureList.setHasFixedSize(true);
            pictureList.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
            pictureList.setRecycledViewPool(viewPool);
        }

        @Override
        public void  bind(int index, final MarketProduct product) {
            super.bind(index, product);
            nameView.setText(product.nickname);
            timeView.setText(product.lastOpenAppTimeTip);
            // The tip is assembled as in the detail list. The label appears only when the result
            // is longer than one character; otherwise it is set to GONE so a recycled row does not
            // keep an old tip.
            String realNameTip = "";
            if (product.verifyAuthUser) {
                realNameTip += "";
            }
            if (realNameTip.length() > 1) {
                realNameTip += (product.xbUser ? "" : "");
            } else {
                realNameTip += (product.xbUser ? "" : "");
            }
            if (realNameTip.length() > 1) {
                realNameView.setVisibility(View.VISIBLE);
                realNameView.setText(realNameTip);
            } else {
                realNameView.setVisibility(View.GONE);
            }
            priceView.setText(product.sellPrice);
            titleView.setText(product.commodityTitle + " " + product.charactersDesc);
            // The source line formats market_item_from with the product's market name.
            fromView.setText(ResourceUtils.getString2(R.string.market_item_from, product.marketName));
            // The icon URL is normalized and then rewritten to request an avatarSize-square image
            // before loading.
            String avataUrl = !TextUtils.isEmpty(product.icon) && product.icon.startsWith("") ? "" + product.icon : product.icon;
            if (!TextUtils.isEmpty(avataUrl) && avataUrl.contains("")) {
                avataUrl = ImageUrlUtils.toSizedImageUrl(avataUrl, avatarSize, avatarSize);
            } else {
                avataUrl = ImageUrlUtils.toSizedImageUrl(avataUrl, avatarSize, avatarSize);
            }
            Glide.with(avatar.getContext())
                    .load(avataUrl)
                    .apply(options).into(avatar);
            // Removing before adding keeps one copy of the shared decoration on a recycled row
            // instead of stacking the offsets.
            pictureList.removeItemDecoration(decoration);
            pictureList.addItemDecoration(decoration);
            // A new picture adapter is created per bind. A tap on any picture records a click and
            // then opens this product's detail.
            MarketProductPictureAdapter adapter = new MarketProductPictureAdapter(context);
            adapter.setPictures(product.pics);
            adapter.setListener(new MarketProductPictureAdapter.PictureClickListener() {
                @Override
                public void onPictureClick(int position) {
                    TrackUtils.trackClick("", "", "",
                            new String[0]
                    );

                    ProductDetailActivity.launch(context, Long.parseLong(product.commodityId));
                }
            });
            pictureList.setAdapter(adapter);
            // The blank area leads to the market's own detail page by marketId, not to the
            // product.
            blankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtils.trackClick("", "", "",
                            new String[0]
                    );
                    MarketDetailActivity.launch(context, product.marketId);
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.trackClick("", "", "",
                            new String[0]);
                    // Long.parseLong throws NumberFormatException if commodityId is null or not
                    // numeric.
                    ProductDetailActivity.launch(context, Long.parseLong(product.commodityId));
                }
            });
            // The name and the avatar both open the seller's personal page for uin.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonSettingActivity.launch(context, product.uin);
                }
            });
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonSettingActivity.launch(context, product.uin);
                }
            });
        }


    }

    /**
     * Adds spacing to the right of every picture in a strip, the last one included.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
        }
    }
}
