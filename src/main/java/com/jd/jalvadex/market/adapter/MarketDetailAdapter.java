/*
 * Binds a list of market products for the market detail screen, with an optional manage mode that
 * adds per-row action buttons. Each row shows the seller's avatar, name, last-open time, price,
 * title, an optional top badge and a nested horizontal picture list. The nested lists share one
 * decoration instance and one view pool owned by this adapter. Row, picture and avatar taps open
 * the product detail or the seller's personal page directly. The manage-mode buttons only forward
 * to the OnProductActionListener; the caller must change the data and refresh the list itself.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.market.bean.MarketProduct;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ResourceUtils;

import util.track.TrackUtils;

public class MarketDetailAdapter extends MoreAdapter<MarketProduct, MarketDetailAdapter.DetailViewHolder> {

    /**
     * When true, every bound row shows the top/cancel-top, remove-product and remove-user buttons
     * plus the source label and divider; the setter rebinds all rows so rows already on screen
     * switch at once.
     */
    private boolean manageMode;

    public void setManageMode(boolean show) {
        this.manageMode = show;
        notifyDataSetChanged();
    }

    /**
     * Dereferenced without a null check inside the manage-mode click handlers, so setAction must
     * be called before any of those buttons can be tapped.
     */
    OnProductActionListener listener;

    public void setAction(OnProductActionListener action) {
        this.listener = action;
    }

    /**
     * Pixel values converted once from 40dp and 10dp: the square size requested for avatars and
     * the gap added after each picture.
     */
    int avatarSize;
    int spacing;
    RequestOptions options;
    /**
     * One decoration and one view pool are shared by every row's picture list, so picture views
     * are reused across rows and the same decoration object can be removed and re-added on each
     * bind.
     */
    SpaceItemDecoration decoration;
    RecyclerView.RecycledViewPool viewPool;
    private Context context;

    public MarketDetailAdapter(Context context) {
        this.context = context;
        avatarSize = DensityUtil.dip2px(context, 40.0F);
        spacing = DensityUtil.dip2px(context, 10.0F);
        // Avatars are cropped to a circle and show the default author image while the load is
        // pending.
        options = new RequestOptions().centerCrop().placeholder(R.mipmap.default_autor).circleCrop();
        decoration = new SpaceItemDecoration();
        viewPool = new RecyclerView.RecycledViewPool();
    }


    @NonNull
    @Override
    public DetailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the item's XML root, so the
        // RecyclerView supplies the item's layout params instead.
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_detail_list, null, false));
    }

    @Override
    public void bindItemViewHolder(@NonNull DetailViewHolder holder, int position) {
        // Positions index the inherited items list directly, with no header offset.
        final MarketProduct product = items.get(position);
        // A null nickname is shown as empty text.
        holder.nameView.setText(product.nickname != null ? product.nickname : "");
        holder.timeView.setText(product.lastOpenAppTimeTip);

        String realNameTip = "";
        if (product.verifyAuthUser) {
            realNameTip += "";
        }
        // The separator is added only when realNameTip already holds more than one character, so
        // the xbUser tip never starts with " | ". The label is then shown only if the built text
        // is longer than one character; otherwise it is set to GONE so a recycled row does not
        // keep an old tip.
        if (realNameTip.length() > 1) {
            realNameTip += (product.xbUser ? " | 已开通小白信用" : "");
        } else {
            realNameTip += (product.xbUser ? "已开通小白信用" : "");
        }
        if (realNameTip.length() > 1) {
            holder.realNameView.setVisibility(View.VISIBLE);
            holder.realNameView.setText(realNameTip);
        } else {
            holder.realNameView.setVisibility(View.GONE);
        }
        holder.priceView.setText(product.sellPrice);
        // Only isTop == 1 shows the badge, and the title is then indented by three ideographic
        // spaces (U+3000). Both branches set the badge visibility because holders are reused
        // between products.
        if (product.isTop == 1) {
            holder.topBadge.setVisibility(View.VISIBLE);
            holder.titleView.setText("　　　" + product.commodityTitle + " " + product.charactersDesc);
        } else {
            holder.topBadge.setVisibility(View.GONE);
            holder.titleView.setText(product.commodityTitle + " " + product.charactersDesc);
        }

        // An icon starting with "//" gets "https:" put in front of it; any other value, null or
        // empty included, passes through unchanged.
        String avataUrl = !TextUtils.isEmpty(product.icon) && product.icon.startsWith("//") ? "https:" + product.icon : product.icon;
        // Either way, the URL is rewritten by ImageUrlUtils to ask for an avatarSize-square image
        // before Glide loads it into the circular avatar.
        if (!TextUtils.isEmpty(avataUrl) && avataUrl.contains("")) {
            avataUrl = ImageUrlUtils.toSizedImageUrl(avataUrl, avatarSize, avatarSize);
        } else {
            avataUrl = ImageUrlUtils.toSizedImageUrl(avataUrl, avatarSize, avatarSize);
        }
        Glide.with(holder.avatar.getContext())
                .load(avataUrl)
                .apply(options).into(holder.avatar);
        // A recycled holder still carries the decoration from its previous bind. Removing it first
        // keeps exactly one copy; adding it again without the removal would stack the right offset
        // to 20dp, 30dp and so on. On a first bind the removal does nothing.
        holder.pictureList.removeItemDecoration(decoration);
        holder.pictureList.addItemDecoration(decoration);
        // A fresh picture adapter is built on every bind over product.pics. A tap on any picture
        // opens this product's detail page, whichever picture was tapped.
        MarketProductPictureAdapter adapter = new MarketProductPictureAdapter(context);
        adapter.setPictures(product.pics);
        adapter.setListener(new MarketProductPictureAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                // Long.parseLong throws NumberFormatException when commodityId is null or not
                // numeric, so the click crashes unless the id is a decimal number.
                ProductDetailActivity.launch(context, Long.parseLong(product.commodityId));
            }
        });
        holder.pictureList.setAdapter(adapter);
        // Every manage-mode view is set in both branches, so a holder recycled across a mode
        // change never keeps the other mode's visibility.
        if (manageMode) {
            holder.cancelTopButton.setVisibility(View.VISIBLE);
            holder.removeSkuButton.setVisibility(View.VISIBLE);
            holder.removeUserButton.setVisibility(View.VISIBLE);
            holder.fromView.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // The source label formats the market_item_from string with product.position.
            holder.fromView.setText(ResourceUtils.getString2(R.string.market_item_from, product.position));
            holder.cancelTopButton.setText(product.isTop == 0 ? "" : "");
            holder.cancelTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same button toggles: isTop 0 requests pinning, and any other value
                    // requests unpinning.
                    if (product.isTop == 0) {
                        listener.onTop(product);
                    } else {
                        listener.onCancelTop(product);
                    }
                }
            });
            holder.removeSkuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRemoveSku(product);
                }
            });
            holder.removeUserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRemoveUser(product);
                }
            });
        } else {
            holder.cancelTopButton.setVisibility(View.GONE);
            holder.removeSkuButton.setVisibility(View.GONE);
            holder.removeUserButton.setVisibility(View.GONE);
            holder.fromView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        // A tap on the row body opens the product detail and records a click event. A tap on the
        // avatar opens the seller's personal page by uin.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.launch(context, Long.parseLong(product.commodityId));
                TrackUtils.trackClick("", "", "",
                        new String[0]
                );
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonSettingActivity.launch(context, product.uin);
            }
        });

    }

    /**
     * Callbacks for the manage-mode buttons, each receiving the row's product. The adapter changes
     * neither items nor isTop itself, so the implementer must update the data and refresh the
     * list.
     */
    public interface OnProductActionListener {
        void onTop(MarketProduct product);

        void onCancelTop(MarketProduct product);

        void onRemoveSku(MarketProduct product);

        void onRemoveUser(MarketProduct product);
    }

    /**
     * Looks up every child view once per inflated row. As an inner class it reads the adapter's
     * context and viewPool, which the constructor sets before any holder can be created.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private ImageView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView realNameView;
        private TextView priceView;
        private RecyclerView pictureList;
        private TextView titleView;
        private TextView topBadge;
        private Button cancelTopButton;
        private Button removeSkuButton;
        private Button removeUserButton;
        private TextView fromView;
        private View divider;

        public DetailViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.cl_layout);
            avatar = (ImageView) itemView.findViewById(R.id.iv_mkt_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_mkt_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_mkt_time);
            realNameView = (TextView) itemView.findViewById(R.id.tv_mkt_realname);
            priceView = (TextView) itemView.findViewById(R.id.tv_mkt_rmb);
            pictureList = (RecyclerView) itemView.findViewById(R.id.rv_market_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_mkt_txt);
            topBadge = (TextView) itemView.findViewById(R.id.tv_mkt_top);
            cancelTopButton = (Button) itemView.findViewById(R.id.btn_mkt_cancel_top);
            removeSkuButton = (Button) itemView.findViewById(R.id.btn_mkt_rm_sku);
            removeUserButton = (Button) itemView.findViewById(R.id.btn_mkt_rm_user);
            fromView = (TextView) itemView.findViewById(R.id.tv_mkt_from);
            divider = itemView.findViewById(R.id.view_line);
            // Each picture strip scrolls horizontally and draws its pictures from the shared pool.
            pictureList.setHasFixedSize(true);
            pictureList.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
            pictureList.setRecycledViewPool(viewPool);
        }
    }

    /**
     * Adds spacing to the right of every picture, the last one included.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
        }
    }
}
