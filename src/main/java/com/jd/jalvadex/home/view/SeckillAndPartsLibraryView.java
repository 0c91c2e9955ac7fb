/*
 * Compound view that inflates layout_seckill_parts into itself and binds its children with
 * ButterKnife; the left half shows a flash-sale round and the right half a parts-library entry.
 * setData stores the parts category for the click handler and fills its text and image. It then
 * scans the sale rounds for the first started one with items, labels it by hour, starts a
 * countdown toward the next round and fills up to three product slots through showSku. When the
 * countdown finishes, a ReservedModel is posted on the default EventBus.
 */
package com.jd.jalvadex.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.event.ReservedModel;
import com.jd.jalvadex.seckill.SeckillActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.view.CountDownTimerView;
import com.jd.web.WebActivity;
import com.jalvadex.home.CateGory;
import com.jalvadex.home.Seckill;
import com.jalvadex.home.SeckillContainer;
import com.jalvadex.home.Sku;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import config.ImageLoader;
import util.DateUtil;
import util.ViewUtil;

/**
 * 半宽秒杀卡片(3 个商品, 场次与倒计时) + 配件库卡片.
 */
public class SeckillAndPartsLibraryView extends FrameLayout {

    @BindView(R.id.root_layout) LinearLayout rootLayout;
    @BindView(R.id.sku1) ImageView sku1;
    @BindView(R.id.price1_unit) TextView price1_unit;
    @BindView(R.id.price1) TextView price1;
    @BindView(R.id.originalPrice1) TextView originalPrice1;
    @BindView(R.id.sku2) ImageView sku2;
    @BindView(R.id.price2_unit) TextView price2_unit;
    @BindView(R.id.price2) TextView price2;
    @BindView(R.id.originalPrice2) TextView originalPrice2;
    @BindView(R.id.sku3) ImageView sku3;
    @BindView(R.id.price3_unit) TextView price3_unit;
    @BindView(R.id.price3) TextView price3;
    @BindView(R.id.originalPrice3) TextView originalPrice3;
    @BindView(R.id.secKillId) TextView secKillIdView;
    @BindView(R.id.countdown) CountDownTimerView countDownTimerView;
    @BindView(R.id.parts_title) TextView parts_title;
    @BindView(R.id.parts_des) TextView parts_des;
    @BindView(R.id.parts_img) ImageView parts_img;

    private CateGory parts;

    public SeckillAndPartsLibraryView(Context context) {
        this(context, null);
    }

    public SeckillAndPartsLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.layout_seckill_parts, this);
        // Binding has to follow inflation, because the annotated views live in the inflated
        // layout.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.seckilllayout)
    void moreSeckill() {
        if (ViewUtil.isFastClick()) return;
        SeckillActivity.start(getContext());
    }

    @OnClick(R.id.partslayout)
    void morePartsLibrary() {
        // parts stays null until setData supplies one, so taps on the parts card before then are
        // ignored.
        if (ViewUtil.isFastClick() || parts == null) return;
        WebActivity.startWithTitle(getContext(), parts.url, parts.title, false);
    }

    public void setData(SeckillContainer container, CateGory parts) {
        this.parts = parts;
        if (parts != null) {
            parts_title.setText(parts.title);
            parts_des.setText(parts.desc);
            ImageLoader.with(getContext()).load(ImageUrlUtils.toImageUrl(parts.img)).fitCenter()
                    .placeholder(R.mipmap.default_pic).into(parts_img);
        }
        // Hidden first, so it stays hidden when no round qualifies or no time remains.
        countDownTimerView.setVisibility(GONE);
        if (container == null || container.secKillList == null) return;
        List<Seckill> list = container.secKillList;
        for (int i = 0; i < list.size(); i++) {
            Seckill seckill = list.get(i);
            // Only the first round that has started and has at least one item is shown; the return
            // after filling the slots ends the scan.
            if (seckill != null && seckill.start && seckill.items != null && !seckill.items.isEmpty()) {
                // secKillId is parsed as a yyyyMMddHH time and only its hour of day is shown; for
                // example, an id whose HH part is 14 is labelled 14 followed by the round suffix.
                int hour = DateUtil.getHourOfDay(DateUtil.parseTime(seckill.secKillId, "yyyyMMddHH"));
                secKillIdView.setText(hour + "点场");
                // 倒计时到下一场开始
                String next = i + 1 < list.size() ? list.get(i + 1).secKillId : seckill.secKillId;
                // When the started round is the last one, next falls back to its own id, which
                // gives a non-positive downTime once that hour has begun, so the countdown stays
                // hidden.
                long downTime = DateUtil.parseTime(next, "yyyyMMddHH") - System.currentTimeMillis();
                if (downTime > 0) {
                    countDownTimerView.setVisibility(VISIBLE);
                    // Converts milliseconds to whole seconds and adds one, so a partial second
                    // still counts; for example, 90500 ms gives 91.
                    countDownTimerView.setDownTime((int) (downTime / 1000) + 1);
                    countDownTimerView.start();
                    // On finish, this view only posts a ReservedModel on the default EventBus and
                    // does not reload itself.
                    countDownTimerView.setDownTimerListener(new CountDownTimerView.DownTimerListener() {
                        @Override
                        public void onFinish() {
                            EventBus.getDefault().post(new ReservedModel());
                        }
                    });
                }
                showSku(seckill.items, 0, sku1, price1_unit, price1, originalPrice1);
                showSku(seckill.items, 1, sku2, price2_unit, price2, originalPrice2);
                showSku(seckill.items, 2, sku3, price3_unit, price3, originalPrice3);
                return;
            }
        }
    }

    private void showSku(List<Sku> items, int index, ImageView image, TextView unit, TextView price, TextView originalPrice) {
        // Slots past the end of items are blanked and the image is made INVISIBLE, not GONE, so
        // the three-slot row keeps its spacing.
        if (index >= items.size()) {
            image.setVisibility(INVISIBLE);
            unit.setText("");
            price.setText("");
            originalPrice.setText("");
            return;
        }
        Sku sku = items.get(index);
        image.setVisibility(VISIBLE);
        ImageLoader.with(getContext()).load(ImageUrlUtils.toImageUrl(sku.mainPic)).fitCenter()
                .placeholder(R.mipmap.default_pic).into(image);
        unit.setText("¥");
        price.setText(sku.price);
        // A missing original price leaves the struck-through field empty. The strike flag is OR-ed
        // in, so the paint flags already set are kept.
        originalPrice.setText(sku.originalPrice == null ? "" : "¥" + sku.originalPrice);
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
