/*
 * Feeds a RecyclerView with one of six row kinds, fixed by the type given to the constructor:
 * coupons, text entries, shareable coupon batches, advice categories, groups of wares, or brands.
 * The caller fills the matching list through its setter. getItemCount measures only that list, and
 * getItemViewType returns the same type for every row, so onCreateViewHolder builds one holder
 * class and onBindViewHolder routes each holder to its bind method. Shareable coupon rows are the
 * only ones that start network work: a tap checks login, requests the coupon through
 * DataRepository and, on success, marks the batch picked and redraws the list.
 */
package com.jalvadex.shop_detail.adpater;

import response.ListResponse;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.model.AdviceTypeInfo;
import com.jd.jalvadex.utils.LoginState;
import com.jalvadex.shop_detail.beans.ConfigInfo;
import com.jalvadex.shop_detail.beans.CouponInfo;
import com.jalvadex.shop_detail.beans.NewListInfo;
import com.jalvadex.shop_detail.beans.ShopDetailResponse;
import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;
import com.jalvadex.shop_detail.dialog.AdviceTypeDialog;
import com.jalvadex.shop_detail.utils.CommonUseUtil;
import com.jalvadex.shop_detail.utils.ConstantUtil;
import com.jalvadex.shop_detail.utils.SpannableUtil;

import java.util.ArrayList;

import util.TimeUtil;
import util.ToastUtil;
import util.track.TrackUtils;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once in the constructor and never changed; it decides both which list getItemCount
     * measures and the view type of every row.
     */
    private int type;
    /**
     * The lists start empty, so an adapter used before its setter is called shows no rows. Each
     * setter swaps in the caller's list reference, and only getItemCount guards against a null
     * list.
     */
    private ArrayList<CouponInfo> couponInfos = new ArrayList<>();
    private ArrayList<ConfigInfo> textInfos = new ArrayList<>();
    private ArrayList<CouponBatchVO> couponBatchVOS = new ArrayList<>();
    private ArrayList<AdviceTypeInfo> adviceInfos = new ArrayList<>();
    private  ArrayList<NewListInfo> myWares  = new ArrayList<>();
    private ArrayList<ShopDetailResponse.Brand> brands = new ArrayList<>();
    private Context context;
    /**
     * Receives clicks on advice rows; it stays null until setListener is called, and while it is
     * null those clicks are ignored.
     */
    private AdviceTypeDialog.OnTextSelectClickListener listener = null;

    /**
     * These values are passed to the constructor and also serve as the view types returned by
     * getItemViewType.
     */
    public static final int TYPE_MODE_1 = 1;//优惠券模块
    public static final int TYPE_MODE_2 = 2;//文字模块
    public static final int TYPE_MODE_3 = 3;//优惠券分享模块
    public static final int TYPE_MODE_4 = 4;//建议类型
    public static final int TYPE_MODE_5 = 5;//店铺宝贝
    public static final int TYPE_MODE_6 = 6;//店铺品牌

    public void setListener(AdviceTypeDialog.OnTextSelectClickListener listener) {
        this.listener = listener;
    }

    /**
     * None of the setters notify the adapter, so after replacing a list the caller has to trigger
     * a refresh; refreshCouponList is the only place in this class that notifies.
     */
    public void setAdviceInfos(ArrayList<AdviceTypeInfo> adviceInfos) {
        this.adviceInfos = adviceInfos;
    }

    public void setCouponBatchVOS(ArrayList<CouponBatchVO> couponBatchVOS) {
        this.couponBatchVOS = couponBatchVOS;
    }

    public void setCouponInfos(ArrayList<CouponInfo> couponInfos) {
        this.couponInfos = couponInfos;
    }

    public void setTextInfos(ArrayList<ConfigInfo> textInfos) {
        this.textInfos = textInfos;
    }

    public void setMyWares(ArrayList<NewListInfo> myWares) {
        this.myWares = myWares;
    }

    public void setBrands(ArrayList<ShopDetailResponse.Brand> brands) {
        this.brands = brands;
    }

    public ItemAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder viewholder = null;

        // The view type here is always the adapter's own type (see getItemViewType); any other
        // value only logs and leaves the holder null.
        switch (i) {
            case TYPE_MODE_1:
                viewholder = new HolderType1(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mode_coupon, viewGroup, false));
                break;
            case TYPE_MODE_2:
                viewholder = new HolderType2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mode_1, viewGroup, false));
                break;
            case TYPE_MODE_3:
                viewholder = new HolderType3(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coupon_share, viewGroup, false));
                break;
            case TYPE_MODE_4:
                viewholder = new HolderType4(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mode_8, viewGroup, false));
                break;
            case TYPE_MODE_5:
                // This layout is inflated without a parent, so its root's layout_width and
                // layout_height are not resolved against the RecyclerView as they are for the
                // other five layouts.
                viewholder = new HolderType5(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mode_shop_new, null));
                break;
            case TYPE_MODE_6:
                viewholder = new HolderType6(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_brand, viewGroup, false));
                break;
            default:
                Log.d("error", "viewholder is null");
                break;
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        // The holder's class, not the type field, picks the bind method; position then indexes the
        // list that matches that holder.
        if (viewHolder instanceof HolderType1) {
            bindType1((HolderType1) viewHolder, position);
        } else if (viewHolder instanceof HolderType2) {
            bindType2((HolderType2) viewHolder, position);
        } else if (viewHolder instanceof HolderType3) {
            bindType3((HolderType3) viewHolder, position);
        } else if (viewHolder instanceof HolderType4) {
            bindType4((HolderType4) viewHolder, position);
        } else if (viewHolder instanceof HolderType5) {
            bindType5((HolderType5) viewHolder, position);
        }else if (viewHolder instanceof HolderType6) {
            bindType6((HolderType6) viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {

        // A null list, or a type outside 1..6, yields zero rows. For example, an adapter built
        // with TYPE_MODE_3 and given three coupon batches reports 3, even if couponInfos also
        // holds entries.
        switch (type) {
            case TYPE_MODE_1:
                return couponInfos == null ? 0 : couponInfos.size();
            case TYPE_MODE_2:
                return textInfos == null ? 0 : textInfos.size();
            case TYPE_MODE_3:
                return couponBatchVOS == null ? 0 : couponBatchVOS.size();
            case TYPE_MODE_4:
                return adviceInfos == null ? 0 : adviceInfos.size();
            case TYPE_MODE_5:
                return myWares == null ? 0 : myWares.size();
            case TYPE_MODE_6:
                return brands == null ? 0 : brands.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares the adapter's type, so RecyclerView keeps a single pool of one
        // holder class.
        int viewtype = 0;
        viewtype = type;
        return viewtype;
    }

    private void bindType1(HolderType1 holder, int position) {
        CouponInfo info = couponInfos.get(position);
        // The amount gets the yuan sign and is styled by SpannableUtil at text1's current pixel
        // size; for example, a discount of 20 becomes "¥20". The second line reads "满<quota>元可用".
        String discount = "¥"+info.discount;
        int textSize = (int) holder.text1.getTextSize();
        holder.text1.setText(SpannableUtil.setCouponSpannableText(discount,textSize));
        holder.text2.setText("满" + info.quota + "元可用");

        // Applicable coupons get the item_shop_coupon background and others get item_shop_coupon2.
        // Both branches set a background, so a recycled row never keeps the previous coupon's
        // look.
        if (info.applicability) {
            holder.whole.setBackgroundResource(R.mipmap.item_shop_coupon);
        } else {
            holder.whole.setBackgroundResource(R.mipmap.item_shop_coupon2);
        }

    }

    private void bindType2(HolderType2 holder, int position) {
        final ConfigInfo info = textInfos.get(position);
        holder.textView.setText(info.text);


        //如果有事件需要跳转，右侧箭头，否则隐藏
        if ("4".equals(info.configType) || "4.0".equals(info.configType)) {
            // Only a configType of exactly "4" or "4.0" makes the row clickable. The click sends a
            // tracking event carrying the shop id, then hands the whole ConfigInfo to
            // CommonUseUtil.handleConfigEvent.
            holder.rightArrow.setVisibility(View.VISIBLE);
            holder.wholeRl.setEnabled(true);
            holder.wholeRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtils.sendClick("176", "JalvaDex_201712125|39", "店铺首页_文字活动",
                            new String[]{"shop_page_shopid", ConstantUtil.getShopId(context)});
                    CommonUseUtil.handleConfigEvent(context, info);
                }
            });
        } else {
            holder.rightArrow.setVisibility(View.GONE);
            // Disabling the row keeps a listener left from an earlier bind of this recycled holder
            // from firing, because that listener is not removed here.
            holder.wholeRl.setEnabled(false);
        }
    }

    /**
     * The amount and threshold go through formatInteger, so 50.0 shows as "50" and a threshold of
     * 199.0 as "满199可用". The begin and end times are each formatted as yyyy.MM.dd and joined with
     * a dash.
     */
    private void bindType3(HolderType3 holder, final int position) {
        CouponBatchVO vo = couponBatchVOS.get(position);
        //优惠金额
        holder.discount.setText(formatInteger(vo.discount));
        //满多少可用
        holder.quote.setText("满"+formatInteger(vo.quota)+"可用");
        //使用时间
        holder.time.setText("使用时间："+ TimeUtil.formatTime("yyyy.MM.dd",vo.beginTime.longValue()) + "-" + TimeUtil.formatTime("yyyy.MM.dd",vo.endTime.longValue()));
        holder.textType.setText(vo.limitStr);

        //如果已领取
        if (vo.isPicked) {
            // A picked batch is disabled and drawn in muted colours on the coupon_disable
            // background. After a successful pick, refreshCouponList sets isPicked, and the rebind
            // lands in this branch.
            holder.whole.setEnabled(false);
            holder.text2.setText("已领取");
            holder.text2.setTextColor(Color.parseColor("#988670"));
            holder.textType.setTextColor(Color.parseColor("#988670"));
            holder.text.setTextColor(Color.parseColor("#988670"));
            holder.quote.setTextColor(Color.parseColor("#988670"));
            holder.time.setTextColor(Color.parseColor("#988670"));
            holder.discount.setTextColor(Color.parseColor("#e8e5da"));
            holder.whole.setBackgroundResource(R.mipmap.coupon_disable);
        } else {
            holder.whole.setEnabled(true);
            holder.text2.setText("点击\n领取");
            holder.text2.setTextColor(Color.parseColor("#fd4442"));
            holder.text.setTextColor(Color.parseColor("#42210B"));
            holder.quote.setTextColor(Color.parseColor("#42210B"));
            holder.time.setTextColor(Color.parseColor("#42210B"));
            holder.discount.setTextColor(Color.parseColor("#ffffff"));
            holder.whole.setBackgroundResource(R.mipmap.coupon_enable);
            // The click passes the bind-time position, and gotoPickUpCoupon uses it to look the
            // batch up again in couponBatchVOS.
            holder.whole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoPickUpCoupon(position);

                }
            });
        }


    }

    /**
     * Hands the clicked AdviceTypeInfo and its position to the listener from setListener; with no
     * listener, the click does nothing.
     */
    private void bindType4(HolderType4 holder, final int position) {
        final   AdviceTypeInfo info;
        info =  adviceInfos.get(position);
        holder.textView.setText(info.className);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onTextClick(info,position);
                }

            }
        });
    }

    //店铺宝贝类型
    private void bindType5(HolderType5 holder, int position) {
        NewListInfo info = myWares.get(position);

        holder.title.setText(info.title);

        // The nested grid is shown only when the group has at least one ware; a null or empty
        // wareList hides it.
        if (null != info.wareList && info.wareList.size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Each bind installs a fresh two-column vertical grid layout, and nested scrolling is
            // turned off on the inner list.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setNestedScrollingEnabled(false);
            // The divider is added only when none is attached yet, so rebinding a recycled holder
            // does not stack decorations and thicken the lines.
            if (holder.recyclerView.getItemDecorationCount() == 0) holder.recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(context).color("#f4f4f4").thickness(DensityUtil.dip2px(context, 3.0F)).gridLeftVisible(false).gridRightVisible(false).gridTopVisible(false).gridBottomVisible(false).create());
            // A new CommodityItemAdapter is created on every bind and given this group's wareList,
            // replacing the adapter the recycled holder showed before.
            CommodityItemAdapter adapter = new CommodityItemAdapter(context, 1);
            adapter.setProductSourceType(101);
            adapter.setProducts(info.wareList);
            holder.recyclerView.setAdapter(adapter);

        }else {
            holder.recyclerView.setVisibility(View.GONE);
        }


    }

    /**
     * Brand rows show only brandName; no other field of the Brand entry is used.
     */
    private void bindType6(HolderType6 holder,final int position) {
        ShopDetailResponse.Brand brand = brands.get(position);
        holder.title.setText(brand.brandName);

    }



    /**
     *  格式化：int 型 去掉.0000的
     *
     * @param x
     * @return
     */
    private String formatInteger(Double x){
        // A null input yields "0". Otherwise the Double's text is cut at the first dot, which
        // truncates rather than rounds: 20.0 gives "20", 19.99 gives "19" and -5.5 gives "-5".
        String s = "0";
        if(null == x){
            return s;
        }
        s = String.valueOf(x);
        try{
            if(s.contains(".")){
                s = s.split("\\.")[0];
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Without a login, this opens PortalActivity and returns before any request is made. Otherwise
     * it reads the tapped batch's ruleId and key and asks DataRepository for the coupon.
     */
    private void gotoPickUpCoupon(int position) {

        //你没有登录，去登录
        if(!LoginState.isLoggedIn()){
            PortalActivity.launch(context, 17);
            return;
        }

        // ruleId is final because the callback uses it to mark the matching batches once the
        // server answers.
        final String ruleId = couponBatchVOS.get(position).ruleId;
        String key = couponBatchVOS.get(position).key;
        DataRepository.getInstance().getCoupon(context, key, ruleId, new RequestCallback<ListResponse>() {
            @Override
            public void requestCallBack(boolean resuleFlag, ListResponse result, String error) {
                // Code 999 is the only result treated as success. Any other code shows the
                // server's message, and a null result shows the error string; the boolean flag is
                // never consulted.
                if (result != null) {
                    if (result.code == 999) {
                        refreshCouponList(ruleId);
                        ToastUtil.show(context, "领取成功");
                    } else {
                        ToastUtil.show(context, result.message);
                    }
                } else {
                    ToastUtil.show(context, error);
                }
            }
        });
    }
    private void refreshCouponList(String ruleId){
        // Every batch sharing the ruleId is marked, not only the tapped position. The full
        // notifyDataSetChanged then rebinds all of them into the picked state.
        for (CouponBatchVO vo : couponBatchVOS) {
            if (vo.ruleId.equals(ruleId)) {
                vo.isPicked = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each holder looks up its views once, in assignViews called from its constructor, so bind
     * methods only set content.
     */
    public class HolderType1 extends RecyclerView.ViewHolder {
        ConstraintLayout whole;
        TextView text1;
        TextView text2;


        private void assignViews(View item) {
            whole = item.findViewById(R.id.whole);
            text1 = item.findViewById(R.id.text1);
            text2 = item.findViewById(R.id.text2);
        }


        public HolderType1(View item) {
            super(item);
            assignViews(item);
        }
    }


    public class HolderType2 extends RecyclerView.ViewHolder {
        RelativeLayout wholeRl;
        TextView textView;
        ImageView rightArrow;


        private void assignViews(View item) {
            wholeRl = item.findViewById(R.id.wholeRl);
           rightArrow= item.findViewById(R.id.right_arrow);
            textView = item.findViewById(R.id.textView);

        }


        public HolderType2(View item) {
            super(item);
            assignViews(item);
        }
    }

    public class HolderType3 extends RecyclerView.ViewHolder {
        View whole;
        TextView discount;
        TextView text;
        TextView quote;
        TextView time;
        TextView  text2;
        TextView  textType;


        private void assignViews(View item) {
            whole = item.findViewById(R.id.whole);
            discount = item.findViewById(R.id.discount);
            text = item.findViewById(R.id.text);
            quote = item.findViewById(R.id.quote);
            time = item.findViewById(R.id.time);
            text2 = item.findViewById(R.id.text2);
            textType = item.findViewById(R.id.textType);
        }


        public HolderType3(View item) {
            super(item);
            assignViews(item);
        }
    }

    public class HolderType4 extends RecyclerView.ViewHolder {
        TextView textView;

        private void assignViews(View item) {
            textView = item.findViewById(R.id.textView);
        }

        public HolderType4(View item) {
            super(item);
            assignViews(item);
        }

    }
    //店铺宝贝
    public class HolderType5 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView title;


        private void assignViews(View item) {
            title = item.findViewById(R.id.title);
            recyclerView = item.findViewById(R.id.recyclerView);

        }

        public HolderType5(View item) {
            super(item);
            assignViews(item);
        }
    }

    public class HolderType6 extends RecyclerView.ViewHolder {
        TextView title;
        private void assignViews(View item) {
            // The brand title is the view with id text in item_shop_brand.
            title = item.findViewById(R.id.text);
        }
        public HolderType6(View item) {
            super(item);
            assignViews(item);
        }
    }

}
