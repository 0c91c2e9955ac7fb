/*
 * Renders on-sale product cards, each showing the seller's avatar, name, location and time, the
 * title with description, the price, comment and collection counts, and a horizontal strip of
 * product images. Tapping a card opens the detail screen for its commodityId. The image strip gets
 * its own OnSaleImageAdapter, built anew on every bind from the pic JSON.
 */
package com.jd.jalvadex.mine.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.utils.CircleTransform;
import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.model.OnsaleData;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.JsonListParser;

import config.GlideConfig;
import config.ImageLoader;

import java.util.List;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

public class OnsaleAdapter extends RecyclerAdapter<OnsaleData, CustomViewHolder> {


    public OnsaleAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(View.inflate(context, R.layout.item_on_sale, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class RecycleViewHolder extends CustomViewHolder<OnsaleData> {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rv_images)
        RecyclerView rvImages;
        @BindView(R.id.tv_commodity_title)
        TextView tvCommodityTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_collect_count)
        TextView tvCollectCount;


        public List<String> picUrls;
        OnSaleImageAdapter imageAdapter;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the card's position at click time rather than at
                    // bind time; NO_POSITION, returned when the item is gone or layout is pending,
                    // skips the launch.
                    int adapterPosition = RecycleViewHolder.this.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        ProductDetailActivity.launch(context, getItems().get(adapterPosition).commodityId);
                    }
                }
            });


        }

        @Override
        public void bind(OnsaleData data) {

            if (data.pic != null) {
                // A null pic field, or a parse giving null or no entries, hides the strip.
                picUrls = JsonListParser.parseStringList(data.pic);
                if (picUrls != null && picUrls.size() > 0) {
                    rvImages.setVisibility(View.VISIBLE);

                    // A new adapter and layout manager on every bind keep a recycled card from
                    // showing the previous card's images.
                    imageAdapter = new OnSaleImageAdapter(context, data.commodityId);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                    mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rvImages.setLayoutManager(mLayoutManager);
                    rvImages.setAdapter(imageAdapter);
                    imageAdapter.addAllItems(picUrls);
                } else {
                    rvImages.setVisibility(View.GONE);
                }
            } else {
                rvImages.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.nickName)) {
                tvName.setText(data.nickName);
            } else {
                tvName.setText("");
            }

            // Only null is checked, so an empty position still gets the prefix.
            if(data.position!=null){
                tvAddress.setText("来自"+data.position);
            } else {
                tvAddress.setText("");
            }

            if (!TextUtils.isEmpty(data.updateTimeTip)) {
                tvTime.setText(data.updateTimeTip);
            } else {
                tvTime.setText("");
            }
            String sub="";
            if (!TextUtils.isEmpty(data.charactersDesc)) {
                // Replaces the two-character text backslash-n, not a real line break, with a
                // space.
                sub =  data.charactersDesc.replace("\\n", " ");
            }
            // Title and description are joined by a space and trimmed; the line is hidden only
            // when that result is empty.
            String commodityTitle = (data.commodityTitle + " " + sub).trim();

            if (!TextUtils.isEmpty(commodityTitle)) {
                tvCommodityTitle.setText(commodityTitle);
                tvCommodityTitle.setVisibility(View.VISIBLE);
            } else {
                tvCommodityTitle.setVisibility(View.GONE);
            }
            if (data.sellPrice != null) {
                tvPrice.setText("¥"+data.sellPrice);
            } else {
                tvPrice.setText("");
            }

            // Counts 0 to 99 show as numbers; anything else, such as 150 or -1, shows 99+.
            if (-1<data.collectionCount&&data.collectionCount<=99)
                tvCollectCount.setText(data.collectionCount + "");
            else
                tvCollectCount.setText("99+");


            if (-1<data.commentCount&&data.commentCount<=99)
                tvCommentCount.setText(data.commentCount + "");
            else
                tvCommentCount.setText("99+");


            // Any non-zero count, negative included, marks the label selected.
            if(data.commentCount==0){
                tvCommentCount.setSelected(false);
            }else {
                tvCommentCount.setSelected(true);
            }


            if(data.collectionCount==0){
                tvCollectCount.setSelected(false);
            }else {
                tvCollectCount.setSelected(true);
            }


            // With an icon URL the avatar is requested at GlideConfig.AVATAR_SIZE in both
            // dimensions and drawn through CircleTransform; without one, the default author image
            // is set directly.
            if (!TextUtil.isEmpty(data.icon)) {
                ImageLoader.with(context).load(ImageUrlUtils.toQualityImageUrl(data.icon, GlideConfig.AVATAR_SIZE, GlideConfig.AVATAR_SIZE, 80)).applyDefaults()
                        .placeholder(R.mipmap.default_autor)
                        .transform(new CircleTransform(context))
                        .into(ivHead);
            } else {
                ivHead.setImageResource(R.mipmap.default_autor);
            }

        }

    }
}
