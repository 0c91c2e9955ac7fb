/*
 * Feeds a RecyclerView in the shop detail page with either product cells or config (activity)
 * cells, picked by the mode passed to the constructor. Modes 1, 3 and 4 draw rows from the product
 * list, mode 2 from the config list, and any other mode shows no rows. getItemViewType maps the
 * mode to a view type: mode 4 becomes the grid or list type through isGrid, and every other mode
 * is used as is. onCreateViewHolder inflates a layout per view type, and onBindViewHolder picks a
 * bind method by holder class. Product clicks first send a tracking event chosen by
 * productSourceType, then open the product detail for the row's wareId.
 */
package com.jalvadex.shop_detail.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.beans.ConfigInfo;
import com.jalvadex.shop_detail.beans.ProductInfo;
import com.jalvadex.shop_detail.utils.CommonUseUtil;
import com.jalvadex.shop_detail.utils.GlideUtil;
import com.jalvadex.shop_detail.utils.SpannableUtil;
import util.track.TrackUtils;

import java.util.ArrayList;

/**
 * 商品信息区域
 */

public class CommodityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MODE_1 = 1;
    private static final int TYPE_MODE_2 = 2;
    private static final int TYPE_MODE_3 = 3;
    private static final int TYPE_MODE_4 = 4;
    public static final int TYPE_MODE_GRID = 10;
    public static final int TYPE_MODE_LIST = 11;

    /**
     * Display mode from the constructor, compared against the TYPE_MODE_ constants. The default 0
     * matches none of them, so getItemCount returns 0.
     */
    private int type = 0;
    /**
     * Passed only as the last argument of GlideUtil.load in bindType2. Holds 4 unless the
     * three-argument constructor sets it.
     */
    private int count = 4;

    /**
     * Selects the tracking branch in putMaD. The initial -1 matches no case there, so clicks send
     * no tracking event until the setter is called.
     */
    private int productSourceType = -1;
    /**
     * Read only when type is TYPE_MODE_4, where it picks between the grid and list view types.
     */
    private boolean isGrid = false;

    /**
     * Both lists start non-null and only have their contents replaced, so binding and counting
     * never see a null list reference.
     */
    private ArrayList<ProductInfo> products = new ArrayList<>();
    private ArrayList<ConfigInfo> acts = new ArrayList<>();
    private Context context;

    public CommodityItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Same as the two-argument constructor, but also sets count, which is later passed to
     * GlideUtil.load for config cells.
     */
    public CommodityItemAdapter(Context context, int type, int col) {
        this.context = context;
        this.type = type;
        this.count = col;
    }

    public void setProductSourceType(int productSourceType) {
        this.productSourceType = productSourceType;
    }

    /**
     * Only changes the view type that getItemViewType reports for mode 4. No refresh is triggered
     * here.
     */
    public void setGrid(boolean grid) {
        isGrid = grid;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach it. Nothing calls notifyDataSetChanged, so the caller must refresh the adapter.
     */
    public void setProducts(ArrayList<ProductInfo> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    /**
     * Copies the config entries the same way setProducts copies products, and also does not notify
     * the RecyclerView.
     */
    public void setActs(ArrayList<ConfigInfo> acts) {
        this.acts.clear();
        this.acts.addAll(acts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Receives the value from getItemViewType, so it is the mode itself or, for mode 4,
        // TYPE_MODE_GRID or TYPE_MODE_LIST.
        switch (viewType) {
            case TYPE_MODE_1: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_base1, parent, false);
                holder = new HolderType1(view);
            }
            break;
            case TYPE_MODE_2: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_2, parent, false);
                holder = new HolderType2(view);
            }
            break;
            // Mode 3 and the grid variant of mode 4 share the ware layout and HolderType1.
            // bindType1 then tells them apart by the adapter's type field.
            case TYPE_MODE_3:
            case TYPE_MODE_GRID: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_ware, parent, false);
                holder = new HolderType1(view);
            }
            break;
            case TYPE_MODE_LIST: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_list, parent, false);
                holder = new HolderTypeList(view);
            }
            break;
            // Any other view type leaves holder null. For modes other than 1 to 4, getItemCount
            // returns 0, so no holder is requested.
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's class rather than the view type. Any exception thrown while
        // binding is printed and dropped, so that row may stay partly filled instead of crashing
        // the list.
        try {
            if (holder instanceof HolderType1) {
                bindType1((HolderType1) holder, position);
            } else if (holder instanceof HolderType2) {
                bindType2((HolderType2) holder, position);
            } else if (holder instanceof HolderTypeList) {
                bindTypeList((HolderTypeList) holder, position);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public int getItemCount() {
        // This local hides the count field. For example, mode 2 with 3 configs and 10 products
        // reports 3.
        int count = 0;
        if (type == TYPE_MODE_3 || type == TYPE_MODE_1 || type == TYPE_MODE_4) {
            count = null != products ? products.size() : 0;
        } else if (type == TYPE_MODE_2) {
            count = null != acts ? acts.size() : 0;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Mode 4 is never itself returned as a view type. It is always turned into TYPE_MODE_GRID
        // or TYPE_MODE_LIST, which onCreateViewHolder handles.
        if (type == TYPE_MODE_4) {
            return isGrid ? TYPE_MODE_GRID : TYPE_MODE_LIST;
        } else {
            return type;
        }
    }

    /**
     * Serves mode 1, mode 3 and the grid variant of mode 4, which all use HolderType1. A null
     * entry in the list leaves the recycled views showing their previous contents.
     */
    private void bindType1(HolderType1 holder, int position) {
        final ProductInfo info = products.get(position);
        if (info != null) {
            if (type == TYPE_MODE_1) {
                // Mode 1 passes the whole cell filling to CommonUseUtil.setProductDetail, together
                // with the holder's views and productSourceType.
                CommonUseUtil.setProductDetail(context, info, holder.whole, holder.image, holder.content,
                        holder.price, 2.0F, productSourceType);
                if (!TextUtils.isEmpty(info.stock) && "".equals(info.stock)) {
                    holder.viewHidden.setVisibility(View.VISIBLE);
                    holder.rlHidden.setVisibility(View.VISIBLE);
                    holder.content.setTextColor(Color.parseColor(""));
                    holder.price.setTextColor(Color.parseColor(""));
                } else {
                    holder.content.setTextColor(Color.parseColor(""));
                    holder.price.setTextColor(Color.parseColor(""));
                }
            } else if (type == TYPE_MODE_3 || type == TYPE_MODE_4) {
                GlideUtil.load(context, info.imageurl, R.mipmap.default_pic, R.mipmap.default_pic, holder.image, 2.0F);
                if (!TextUtils.isEmpty(info.wname)) {
                    holder.content.setVisibility(View.VISIBLE);
                    holder.content.setText(info.wname);
                } else {
                    holder.content.setVisibility(View.GONE);
                }
                // The price is turned into a string and styled by SpannableUtil, using the
                // TextView's current text size cast to int.
                holder.price.setText(SpannableUtil.setCouponSpannableText(info.jdPrice + "",
                        (int) holder.price.getTextSize()));

                // The promotion label appears only in mode 3. In mode 4 it stays hidden even when
                // promName is set.
                if (!TextUtils.isEmpty(info.promName) && type == TYPE_MODE_3) {
                    holder.contentType.setVisibility(View.VISIBLE);
                    holder.contentType.setText(info.promName);
                } else {
                    holder.contentType.setVisibility(View.GONE);
                }
                // The id is copied into a final local so the anonymous listener can capture it.
                // Each bind replaces the listener, so a recycled cell opens the product it is
                // currently showing.
                final long wareId = info.wareId;
                holder.whole.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        putMaD();
                        CommonUseUtil.gotoWareDetail(context, wareId);
                    }
                });

                // The comment row is hidden only when good is empty and totalCount is 0. If either
                // has content, the row shows both values joined into one string.
                if (TextUtils.isEmpty(info.good) && info.totalCount == 0) {
                    holder.llComment.setVisibility(View.GONE);
                } else {
                    holder.llComment.setVisibility(View.VISIBLE);
                    holder.appraise.setVisibility(View.VISIBLE);
                    holder.appraise.setText((info.totalCount) + "" + (info.good) + "");
                }
            }

        }
    }

    /**
     * Binds one config cell. There is no null check on the entry, unlike the product bind methods.
     */
    private void bindType2(HolderType2 holder, int position) {
        final ConfigInfo info = acts.get(position);
        // Unlike the product binds, this passes count as the last argument to GlideUtil.load.
        GlideUtil.load(context, info.imageUrl, R.mipmap.default_pic, R.mipmap.default_pic, holder.image, count);
        holder.wholeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this row's ConfigInfo, and CommonUseUtil decides what the
                // click does.
                CommonUseUtil.handleConfigEvent(context, info);
            }
        });
    }

    /**
     * Product binding for the list variant of mode 4, using HolderTypeList. A null entry leaves
     * the row unchanged.
     */
    private void bindTypeList(HolderTypeList holder, int position) {
        ProductInfo info = products.get(position);
        if (null != info) {
            // The image request is sized from the ImageView's layout-param width and height rather
            // than its measured size.
            GlideUtil.load(context, info.imageurl, R.mipmap.default_pic, R.mipmap.default_pic,
                    holder.ivPic, holder.ivPic.getLayoutParams().width, holder.ivPic.getLayoutParams().height);
            if (!TextUtils.isEmpty(info.wname)) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(info.wname);
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            holder.tvPrice.setText(SpannableUtil.setCouponSpannableText(info.jdPrice + "",
                    (int) holder.tvPrice.getTextSize()));

            // Uses the same show or hide rule and joined text for the comment line as bindType1.
            if (TextUtils.isEmpty(info.good) && info.totalCount == 0) {
                holder.tvComment.setVisibility(View.GONE);
            } else {
                holder.tvComment.setVisibility(View.VISIBLE);
                holder.tvComment.setText((info.totalCount) + "" + (info.good) + "");
            }
            final long wareId = info.wareId;
            holder.llItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    putMaD();
                    CommonUseUtil.gotoWareDetail(context, wareId);
                }
            });
        }
    }

    // Reports a click tracking event depending on the product source
    private void putMaD() {
        // Each listed productSourceType code sends its own trackClick call. Codes 3 and 4 share
        // one branch, and any unlisted code sends nothing.
        switch (productSourceType) {
            case 0: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 1: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 2: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 3:
            case 4: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 6: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 16: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 17: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 18: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 19: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 83: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 84: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 101: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 102: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5001: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5002: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5003: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5004: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5005: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5006: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5007: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5008: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;
            case 5009: {
                TrackUtils.trackClick("", "", "", new String[]{});
            }
            break;

            default:
                break;
        }
    }

    //type 1,3,4
    public class HolderType1 extends RecyclerView.ViewHolder {
        /**
         * Views for modes 1, 3 and grid 4. Mode 1 also uses viewHidden and rlHidden, while modes 3
         * and 4 use contentType, llComment and appraise.
         */
        View whole;
        ImageView image;
        TextView content;
        TextView price;
        TextView contentType;
        LinearLayout llComment;
        TextView selfType;
        TextView appraise;
        View viewHidden;
        RelativeLayout rlHidden;

        /**
         * Looks up every view once, when the holder is created, so binding never calls
         * findViewById again.
         */
        private void assignViews(View view) {
            whole = view.findViewById(R.id.whole);
            image = (ImageView) view.findViewById(R.id.image);
            content = (TextView) view.findViewById(R.id.content);
            price = (TextView) view.findViewById(R.id.price);
            contentType = (TextView) view.findViewById(R.id.content_type);
            llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
            selfType = (TextView) view.findViewById(R.id.self_type);
            appraise = (TextView) view.findViewById(R.id.appraise);
            viewHidden = view.findViewById(R.id.view_hidden);
            rlHidden = (RelativeLayout) view.findViewById(R.id.rl_hidden);
        }


        /**
         * This is an inner (non-static) class, so it can only be created through an adapter
         * instance, as onCreateViewHolder does.
         */
        public HolderType1(View view) {
            super(view);
            assignViews(view);
        }
    }

    //TYPE_MODE_2
    public class HolderType2 extends RecyclerView.ViewHolder {
        /**
         * wholeLL gets the click listener and image gets the config picture. textView is looked up
         * but never set in this adapter.
         */
        LinearLayout wholeLL;
        ImageView image;
        TextView textView;

        private void assignViews(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            textView = (TextView) view.findViewById(R.id.textView);
            wholeLL = (LinearLayout) view.findViewById(R.id.wholeLL);
        }


        public HolderType2(View view) {
            super(view);
            assignViews(view);
        }
    }

    //TYPE_MODE_LIST
    static class HolderTypeList extends RecyclerView.ViewHolder {
        /**
         * llItemContainer gets the click listener. tvTitle, tvPrice and tvComment are filled by
         * bindTypeList, while tvType, tvRate and llItemBottom are only looked up.
         */
        RelativeLayout llItemContainer;
        ImageView ivPic;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvType;
        TextView tvComment;
        TextView tvRate;
        LinearLayout llItemBottom;

        private void assignViews(View view) {
            llItemContainer = (RelativeLayout) view.findViewById(R.id.ll_item_container);
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            llItemBottom = (LinearLayout) view.findViewById(R.id.ll_item_bottom);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvComment = (TextView) view.findViewById(R.id.tv_comment);
            tvRate = (TextView) view.findViewById(R.id.tv_rate);
        }

        HolderTypeList(View view) {
            super(view);
            assignViews(view);
        }
    }
}
