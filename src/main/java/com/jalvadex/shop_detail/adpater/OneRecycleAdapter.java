/*
 * Renders a shop detail page as a vertical list of floors, where each FloorInfo's templateId picks
 * one of several layouts and an optional coupon row sits on top. Whenever couponInfos is
 * non-empty, getItemCount and getItemViewType treat position 0 as the coupon row, and
 * onBindViewHolder and bindType7 subtract one from the position to reach the matching FloorInfo.
 * onCreateViewHolder maps the view type to a holder class. onBindViewHolder then dispatches on
 * that holder's class to a bind method that reads the floor's dsConfig. Several templates share
 * HolderType7, whose nested RecyclerView gets a layout manager and child adapter chosen by view
 * type. Exceptions thrown while binding are caught and logged, so a malformed floor stops binding
 * that row without propagating.
 */
package com.jalvadex.shop_detail.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.beans.ConfigInfo;
import com.jalvadex.shop_detail.beans.CouponInfo;
import com.jalvadex.shop_detail.beans.DsConfigInfo;
import com.jalvadex.shop_detail.beans.FloorInfo;
import com.jalvadex.shop_detail.utils.CommonUseUtil;
import com.jalvadex.shop_detail.utils.ConstantUtil;
import com.jalvadex.shop_detail.utils.GlideUtil;
import com.jalvadex.shop_detail.utils.MyDividerItemDecoration;
import com.jalvadex.shop_detail.views.BannerShopWrapView;
import util.track.TrackUtils;

import java.util.ArrayList;

public class OneRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the coupon row; it is returned only for position 0 when couponInfos is
     * non-empty and is kept outside the templateId values that onCreateViewHolder maps.
     */
    private final int TYPE_MODE_COUPON = 8888;

    /**
     * Floors in display order; getItemViewType reads templateId from each element and every bind
     * method reads its dsConfig.
     */
    private ArrayList<FloorInfo> datas = new ArrayList<>();
    private Context context;

    private ArrayList<CouponInfo> couponInfos = new ArrayList<>();

    /**
     * Replaces the coupon list without notifying the adapter, so the caller must refresh for the
     * extra row at position 0 to appear or disappear.
     */
    public void setCouponInfos(ArrayList<CouponInfo> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public OneRecycleAdapter(Context context, ArrayList<FloorInfo> datas) {
        this.context = context;
        // A null list keeps the empty default, so getItemCount and getItemViewType start from an
        // empty list rather than null.
        if (datas != null) {
            this.datas = datas;
        }
    }

    /**
     * Replaces the floor list without calling any notify method; the caller is responsible for
     * refreshing the view.
     */
    public void setDatas(ArrayList<FloorInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType not listed below leaves holder null, and that null is returned to
        // RecyclerView.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 7:
                holder = new HolderType5(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_5, parent, false));
                break;
            case 8:
                holder = new HolderType4(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_4, parent, false));
                break;
            case 9:
                holder = new HolderType6(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_6, parent, false));
                break;
            case 6:
            case 16:
            case 17:
            case 18:
            case 19:
            case 82:
            case 84:
            case 83:
            case TYPE_MODE_COUPON:
                // Every template that shows a titled nested list shares this holder; bindType7
                // later chooses the layout manager and child adapter from the view type.
                holder = new HolderType7(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_7, null));
                break;
            case 11:
                holder = new HolderType8(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_banner, parent, false));
                break;
            case 91:
                holder = new HolderTypeFreeLayout(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mode_freelayout, parent, false));
                break;
            case 132:
                // This template has no layout file: the holder's item view is a bare ImageView,
                // which HolderTypeHotLayout casts back.
                holder = new HolderTypeHotLayout(new ImageView(parent.getContext()));
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // the coupon row, when present, occupies position 0
            int floor = couponInfos.size() > 0 ? position - 1 : position;
            // Dispatch is by holder class, not by view type, so each bind method receives the
            // floor index already shifted past the coupon row; bindType7 instead gets the raw
            // position and the type, because the coupon row itself also uses HolderType7.
            if (holder instanceof HolderType4) {
                bindType4((HolderType4) holder, floor);
            } else if (holder instanceof HolderType5) {
                bindType5((HolderType5) holder, floor);
            } else if (holder instanceof HolderType6) {
                bindType6((HolderType6) holder, floor);
            } else if (holder instanceof HolderType7) {
                bindType7((HolderType7) holder, position, getItemViewType(position));
            } else if (holder instanceof HolderType8) {
                bindType8((HolderType8) holder, floor);
            } else if (holder instanceof HolderTypeFreeLayout) {
                bindTypeFreelayout((HolderTypeFreeLayout) holder, floor);
            } else if (holder instanceof HolderTypeHotLayout) {
                bindTypeHotlayout((HolderTypeHotLayout) holder, floor);
            }

        } catch (Exception e) {
            // Any exception from a bind method, such as a floor with fewer products than its
            // template reads, is logged here and the row is left as far as binding got.
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public int getItemCount() {
        // The coupon row counts as one item however many coupons there are; e.g. 5 coupons and 3
        // floors give 4 items.
        int size = couponInfos.size() > 0 ? 1 : 0;
        return datas != null ? datas.size() + size : 0 + size;
    }

    @Override
    public int getItemViewType(int position) {
        // With coupons present, position 0 is the coupon row and position p shows datas[p-1]; e.g.
        // position 2 reads datas.get(1).templateId.
        if (couponInfos != null && couponInfos.size() > 0)
            return position == 0 ? TYPE_MODE_COUPON : (int) datas.get(position - 1).templateId;
        return (int) datas.get(position).templateId;
    }

    /**
     * Touch-down coordinates recorded by the hot-region image's touch listener and read by its
     * click listener; every hot image bound by this adapter shares this one pair of fields.
     */
    private float hotX;
    private float hotY;

    private void bindTypeHotlayout(HolderTypeHotLayout holder, int position) {

        final DsConfigInfo info = datas.get(position).dsConfig;
        if (info != null && info.configsArr != null && info.configsArr.size() != 0) {
            // The screen width is measured once and cached in ConstantUtil.screenWidth, which
            // bindTypeFreelayout also uses.
            if (ConstantUtil.screenWidth == 0) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                ConstantUtil.screenWidth = wm.getDefaultDisplay().getWidth();
            }

            // the hot-region image is laid out on a 680-unit wide grid
            final float cellWidth = (float) (ConstantUtil.screenWidth / 680.0);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Design-unit sizes become pixels through the same factor; e.g. a 1080 px screen gives
            // cellWidth about 1.588, so a 680-unit wide image becomes 1080 px wide.
            int width = (int) (info.width * cellWidth);
            int height = (int) (info.height * cellWidth);

            lp.width = width;
            lp.height = height;

            holder.imageView.setLayoutParams(lp);

            GlideUtil.load(context, info.imageUrl, R.mipmap.default_banner, R.mipmap.default_banner, holder.imageView, width, height);

            holder.imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the down position is stored, and returning false leaves the event
                    // unconsumed so the image still receives the click that follows.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        hotX = event.getX();
                        hotY = event.getY();
                    }
                    return false;
                }
            });

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackUtils.trackEvent("", "", "", new String[]{});

                    // The stored touch point is tested against each region's rectangle after
                    // scaling x, y, w and h by cellWidth; every region containing the point is
                    // handled, so overlapping regions each fire.
                    for (ConfigInfo configInfo : info.configsArr) {
                        if (configInfo.coordinate != null &&
                                hotX >= configInfo.coordinate.x * cellWidth && hotX <= (configInfo.coordinate.x + configInfo.coordinate.w) * cellWidth
                                && hotY >= configInfo.coordinate.y * cellWidth && hotY <= (configInfo.coordinate.y + configInfo.coordinate.h) * cellWidth) {
                            CommonUseUtil.handleConfigMenuEvent(context, configInfo.configs);
                        }
                    }
                }
            });
        }


    }

    private void bindTypeFreelayout(HolderTypeFreeLayout holder, int position) {

        final DsConfigInfo info = datas.get(position).dsConfig;
        if (info != null && info.configsArr != null && info.configsArr.size() != 0) {
            if (ConstantUtil.screenWidth == 0) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                ConstantUtil.screenWidth = wm.getDefaultDisplay().getWidth();
            }

            // Integer pixel size of one grid cell; e.g. a 1080 px screen with cellsInWidth 4 gives
            // 270. A cellsInWidth of 0 throws ArithmeticException, which onBindViewHolder catches.
            int sz = ConstantUtil.screenWidth / info.cellsInWidth;
            // Holders are recycled, so image views added for an earlier floor are removed before
            // this floor's images are added.
            holder.absolutelayout.removeAllViews();
            for (final ConfigInfo configInfo : info.configsArr) {
                ImageView imageView = new ImageView(context);

                // Each image is placed in cell units scaled by sz; e.g. with sz 270, x=1, y=0,
                // w=2, h=1 gives a 540x270 view at (270, 0).
                AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(configInfo.w * sz, configInfo.h * sz, configInfo.x * sz, configInfo.y * sz);
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                // An image is loaded only for a non-zero width; a zero-width entry still gets a
                // view and a click handler.
                if (configInfo.w != 0) {
                    GlideUtil.load(context, configInfo.imageUrl, R.mipmap.default_pic, R.mipmap.default_pic, imageView, lp.width, lp.height);
                }

                imageView.layout(configInfo.x * sz, configInfo.y * sz, 0, 0);


                // The click runs the action stored in this image's own ConfigInfo, which the
                // listener captures from the loop.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackUtils.trackEvent("", "", "", new String[]{});
                        CommonUseUtil.handleConfigMenuEvent(context, configInfo.configs);
                    }
                });


                holder.absolutelayout.addView(imageView);
            }
        }


    }

    private void bindType4(HolderType4 holder, int position) {
        // Reads products 0 to 2 without a size check; fewer than three products, or a null list,
        // throws and is caught in onBindViewHolder.
        DsConfigInfo info = datas.get(position).dsConfig;
        if (info != null) {
            CommonUseUtil.setTitle(info.title, info.isUseTitle, holder.title, holder.titleIcon);

            CommonUseUtil.setProductDetail(context,info.products.get(0),holder.whole1,holder.pic1,holder.content1,holder.price1,3.0F,8);
            CommonUseUtil.setProductDetail(context,info.products.get(1),holder.whole2,holder.pic2,holder.content2,holder.price2,3.0F,8);
            CommonUseUtil.setProductDetail(context,info.products.get(2),holder.whole3,holder.pic3,holder.content3,holder.price3,1.5F,8);
        }
    }


    /**
     * Caches the view lookups for the three-product layout so binding does not search the
     * hierarchy again.
     */
    public class HolderType4 extends RecyclerView.ViewHolder {
        TextView title;
        View titleIcon;
        ImageView pic1;
        TextView content1;
        TextView price1;
        ImageView pic2;
        TextView content2;
        TextView price2;

        ImageView pic3;
        TextView content3;
        TextView price3;
        View whole1;
        View whole2;
        View whole3;

        private void assignViews(View view) {
            title = (TextView) view.findViewById(R.id.title);
            titleIcon = view.findViewById(R.id.title_icon);
            pic1 = (ImageView) view.findViewById(R.id.pic1);
            content1 = (TextView) view.findViewById(R.id.content1);
            price1 = (TextView) view.findViewById(R.id.price1);
            pic2 = (ImageView) view.findViewById(R.id.pic2);
            content2 = (TextView) view.findViewById(R.id.content2);
            price2 = (TextView) view.findViewById(R.id.price2);
            pic3 = (ImageView) view.findViewById(R.id.pic3);
            content3 = (TextView) view.findViewById(R.id.content3);
            price3 = (TextView) view.findViewById(R.id.price3);
            whole1 = view.findViewById(R.id.whole1);
            whole2 = view.findViewById(R.id.whole2);
            whole3 = view.findViewById(R.id.whole3);
        }

        public HolderType4(View view) {
            super(view);
            assignViews(view);
        }
    }

    private void bindType5(HolderType5 holder, int position) {
        // Needs at least three products: two side by side and one at the bottom, each bound
        // through setProductDetail with the numeric arguments passed as given.
        DsConfigInfo info = datas.get(position).dsConfig;
        if (info != null) {
            CommonUseUtil.setTitle(info.title, info.isUseTitle, holder.title, holder.titleIcon);

            CommonUseUtil.setProductDetail(context,info.products.get(0),holder.wholeLeft,holder.image1,holder.content1,holder.price1,2.0F,7);
            CommonUseUtil.setProductDetail(context,info.products.get(1),holder.wholeRight,holder.image2,holder.content2,holder.price2,2.0F,7);
            CommonUseUtil.setProductDetail(context,info.products.get(2),holder.wholeBottom,holder.imageBottom,holder.textBottom,holder.priceBottom,1.0F,7);
        }
    }

    public class HolderType5 extends RecyclerView.ViewHolder {
        TextView title;
        View titleIcon;
        ImageView image1;
        TextView content1;
        TextView price1;
        ImageView image2;
        TextView content2;
        TextView price2;

        RelativeLayout rlBottom;
        ImageView imageBottom;
        TextView textBottom;
        TextView priceBottom;

        View wholeBottom;
        View wholeLeft;
        View wholeRight;


        private void assignViews(View view) {
            title = (TextView) view.findViewById(R.id.title);
            titleIcon = view.findViewById(R.id.title_icon);
            imageBottom = (ImageView) view.findViewById(R.id.imageBottom);
            rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            priceBottom = (TextView) view.findViewById(R.id.price_bottom);
            textBottom = (TextView) view.findViewById(R.id.text_bottom);

            image1 = (ImageView) view.findViewById(R.id.image1);
            content1 = (TextView) view.findViewById(R.id.content1);
            price1 = (TextView) view.findViewById(R.id.price1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            content2 = (TextView) view.findViewById(R.id.content2);
            price2 = (TextView) view.findViewById(R.id.price2);

            wholeLeft = view.findViewById(R.id.whole_left);
            wholeRight = view.findViewById(R.id.whole_right);
            wholeBottom = view.findViewById(R.id.whole_bottom);
        }

        public HolderType5(View view) {
            super(view);
            assignViews(view);
        }
    }


    private void bindType6(HolderType6 holder, int position) {
        // Needs at least four products: one at the top and three in a row beneath it.
        DsConfigInfo info = datas.get(position).dsConfig;
        if (info != null) {
            CommonUseUtil.setTitle(info.title, info.isUseTitle, holder.title, holder.titleIcon);

            CommonUseUtil.setProductDetail(context,info.products.get(0),holder.wholeTop,holder.imageTop,holder.textTop,holder.priceTop,1.0F,9);
            CommonUseUtil.setProductDetail(context,info.products.get(1),holder.whole1,holder.image1,holder.content1,holder.price1,3.0F,9);
            CommonUseUtil.setProductDetail(context,info.products.get(2),holder.whole2,holder.image2,holder.content2,holder.price2,3.0F,9);
            CommonUseUtil.setProductDetail(context,info.products.get(3),holder.whole3,holder.image3,holder.content3,holder.price3,3.0F,9);
        }
    }


    public class HolderType6 extends RecyclerView.ViewHolder {
        TextView title;
        View titleIcon;
        RelativeLayout rl1;
        ImageView imageTop;
        TextView textTop;
        TextView priceTop;
        ImageView image1;
        TextView content1;
        TextView price1;
        ImageView image2;
        TextView content2;
        TextView price2;
        ImageView image3;
        TextView content3;
        TextView price3;

        View wholeTop;
        View whole1;
        View whole2;
        View whole3;

        private void assignViews(View view) {
            title = (TextView) view.findViewById(R.id.title);
            titleIcon = view.findViewById(R.id.title_icon);
            imageTop = (ImageView) view.findViewById(R.id.imageTop);
            rl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
            priceTop = (TextView) view.findViewById(R.id.price_top);
            textTop = (TextView) view.findViewById(R.id.text_top);

            image1 = (ImageView) view.findViewById(R.id.image1);
            content1 = (TextView) view.findViewById(R.id.content1);
            price1 = (TextView) view.findViewById(R.id.price1);
            image2 = (ImageView) view.findViewById(R.id.image2);
            content2 = (TextView) view.findViewById(R.id.content2);
            price2 = (TextView) view.findViewById(R.id.price2);
            image3 = (ImageView) view.findViewById(R.id.image3);
            content3 = (TextView) view.findViewById(R.id.content3);
            price3 = (TextView) view.findViewById(R.id.price3);

            wholeTop = view.findViewById(R.id.whole_top);
            whole1 = view.findViewById(R.id.whole_1);
            whole2 = view.findViewById(R.id.whole_2);
            whole3 = view.findViewById(R.id.whole_3);
        }

        public HolderType6(View view) {
            super(view);
            assignViews(view);
        }
    }


    private void bindType7(HolderType7 holder, int position, int viewType) {
        // The coupon row ignores floor data and shows couponInfos in a horizontal list with its
        // title hidden; a fresh ItemAdapter is created on every bind.
        if (viewType == TYPE_MODE_COUPON) {
            holder.title.setVisibility(View.GONE);
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ItemAdapter adapter = new ItemAdapter(context, 1);
            adapter.setCouponInfos(couponInfos);
            holder.recyclerView.setAdapter(adapter);
            holder.recyclerView.setNestedScrollingEnabled(false);
        } else {

            // the coupon row, when present, occupies position 0
            int position_temp = couponInfos.size() > 0 ? position - 1 : position;
            final DsConfigInfo info = datas.get(position_temp).dsConfig;
            if (info != null) {
                CommonUseUtil.setTitle(info.title, info.isUseTitle, holder.title, holder.titleIcon);
                // The switch has no case for 9 or 11 because those view types use other holders; a
                // HolderType7 type not listed here keeps only the title set above.
                switch (viewType) {
                    case 82:
                        holder.title.setVisibility(View.GONE);
                        if (info.configsArr != null && info.configsArr.size() > 0) {
                            holder.recyclerView.setVisibility(View.VISIBLE);
                            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                            MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(context, 1, DensityUtil.dip2px(context, 10.0F), Color.parseColor(""));
                            // The decoration is added only while none is present, so rebinding a
                            // recycled holder does not stack dividers.
                            if (holder.recyclerView.getItemDecorationCount() == 0) holder.recyclerView.addItemDecoration(myDividerItemDecoration);
                            holder.recyclerView.setHasFixedSize(true);
                            holder.recyclerView.setNestedScrollingEnabled(false);
                            ItemAdapter adapter2 = new ItemAdapter(context, 2);
                            adapter2.setTextInfos(info.configsArr);
                            holder.recyclerView.setAdapter(adapter2);

                        } else {
                            holder.recyclerView.setVisibility(View.GONE);
                        }

                        break;
                    case 83:
                    case 84:
                    case 18:
                    case 17:
                    case 16:

                        if (info.configsArr != null && info.configsArr.size() > 0) {

                            holder.recyclerView.setVisibility(View.VISIBLE);
                            // Columns are capped at four; e.g. 6 entries give 4 columns and 3
                            // entries give 3.
                            final int num = info.configsArr.size() > 4 ? 4 : info.configsArr.size();
                            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, num, LinearLayoutManager.VERTICAL, false));
                            CommodityItemAdapter adapter = new CommodityItemAdapter(context, 2, num);
                            adapter.setProductSourceType(viewType);
                            adapter.setActs(info.configsArr);
                            holder.recyclerView.setHasFixedSize(true);
                            holder.recyclerView.setNestedScrollingEnabled(false);
                            holder.recyclerView.setAdapter(adapter);
                        } else {
                            holder.recyclerView.setVisibility(View.GONE);
                        }

                        break;
                    case 19:
                    case 6:
                        // These templates list products rather than configsArr entries, in a fixed
                        // two-column grid.
                        if (info.products == null || info.products.size() <= 0) {
                            holder.recyclerView.setVisibility(View.GONE);
                        } else {

                            holder.recyclerView.setVisibility(View.VISIBLE);
                            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
                            holder.recyclerView.setHasFixedSize(true);
                            holder.recyclerView.setNestedScrollingEnabled(false);

                            RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration
                                    .Builder(context)
                                    .color("")
                                    .thickness(DensityUtil.dip2px(context, 3.0F))
                                    .gridLeftVisible(false)
                                    .gridRightVisible(false)
                                    .gridTopVisible(false)
                                    .gridBottomVisible(false)
                                    .create();
                            // Same guard as for the vertical list: a recycled holder keeps its
                            // first decoration instead of gaining another.
                            if (holder.recyclerView.getItemDecorationCount() == 0) holder.recyclerView.addItemDecoration(itemDecoration);


                            CommodityItemAdapter adapter2 = new CommodityItemAdapter(context, 1);
                            adapter2.setProductSourceType(viewType);
                            adapter2.setProducts(info.products);
                            holder.recyclerView.setAdapter(adapter2);
                        }
                        break;
                }
            }
        }
    }

    public class HolderType7 extends RecyclerView.ViewHolder {
        TextView title;
        View titleIcon;

        RecyclerView recyclerView;


        private void assignViews(View view) {
            titleIcon = view.findViewById(R.id.title_icon);
            // The title comes from R.id.textView in this layout, unlike the other holders, which
            // use R.id.title.
            title = (TextView) view.findViewById(R.id.textView);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }

        public HolderType7(View view) {
            super(view);
            assignViews(view);
        }
    }

    private void bindType8(HolderType8 holder, int position) {
        DsConfigInfo info = datas.get(position).dsConfig;
        if (info != null) {
            // An empty or null configsArr skips setData, leaving the banner view as it was.
            if (info.configsArr != null && info.configsArr.size() > 0) {
                holder.bannerShop.setData(info.configsArr);
            }

        }
    }

    public class HolderType8 extends RecyclerView.ViewHolder {

        /**
         * Banner view whose content is filled by bindType8 from the floor's configsArr.
         */
        BannerShopWrapView bannerShop;

        private void assignViews(View view) {
            bannerShop = (BannerShopWrapView) view.findViewById(R.id.banner_shop);
        }

        public HolderType8(View view) {
            super(view);
            assignViews(view);
        }
    }

    public class HolderTypeFreeLayout extends RecyclerView.ViewHolder {

        /**
         * Container that bindTypeFreelayout empties and refills with absolutely positioned images
         * on every bind.
         */
        AbsoluteLayout absolutelayout;

        private void assignViews(View view) {
            absolutelayout = (AbsoluteLayout) view.findViewById(R.id.absolutelayout);
        }

        public HolderTypeFreeLayout(View view) {
            super(view);
            assignViews(view);
        }
    }

    public class HolderTypeHotLayout extends RecyclerView.ViewHolder {

        ImageView imageView;

        public HolderTypeHotLayout(View view) {
            super(view);
            // The cast holds because onCreateViewHolder builds this holder directly around a new
            // ImageView.
            this.imageView = (ImageView) view;
        }
    }

}
