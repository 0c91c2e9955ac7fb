/*
 * Shows the seller panel on a product detail page: a round avatar, nickname, struck-through
 * original price, sell price, last-open time, optional location, and badges. setData fills the
 * views and keeps the SkuDetail so that a tap on the avatar can open that user's page. The views
 * are looked up from R.layout.layout_author, which is inflated into this view in every
 * constructor.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jd.jalvadex.R;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.detail.SkuDetail;

import config.GlideConfig;
import config.ImageLoader;

import util.DensityUtil;
import util.ViewUtil;

/**
 * 商品详情原价、作者属性面板
 */

public class AuthorView extends LinearLayout {

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.xiaobai)
    ImageView xiaobai;

    @BindView(R.id.shiming)
    ImageView shiming;

    @BindView(R.id.originalPrice) //原价
    TextView originalPrice;

    @BindView(R.id.time) //上次打开App时间提示
    TextView time;

    @BindView(R.id.address) //拍档发布地址
    TextView address;

    @BindView(R.id.price) //商品价格
    TextView price;

    @BindView(R.id.from)
    TextView from;

    public AuthorView(Context context) {
        super(context);
        initView();
    }

    public AuthorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AuthorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_author, this);
        // Binds the annotated fields and the avatar click. The layout must already be inflated
        // into this view.
        ButterKnife.bind(this, this);
    }

    private SkuDetail detail;

    public void setData(final SkuDetail detail) {
        // A null detail changes nothing and keeps any earlier data.
        if (detail != null) {
            this.detail = detail;

            avatar.setVisibility(VISIBLE);

            ImageLoader.with(this.getContext())
                    .asBitmap()
                    .load(ImageUrlUtils.toQualityImageUrl(detail.icon, GlideConfig.THUMB_SIZE, GlideConfig.THUMB_SIZE, 80))
                    .placeholder(R.mipmap.default_autor)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(avatar) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Each loaded bitmap is wrapped in a circular drawable before it is
                            // shown, so the avatar is drawn as a circle.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            avatar.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            name.setText(detail.nickname);


            try {
                double v = Double.parseDouble(detail.originalCost);
                // A zero price hides the label but keeps its space. If parsing fails, the
                // visibility is left as it was.
                originalPrice.setVisibility(v == 0 ? INVISIBLE : VISIBLE);
            } catch (Exception e) {
            }
            originalPrice.setText(ViewUtil.formatPrice(detail.originalCost));
            // The strike-through flag is ORed in, so other paint flags already on the view are
            // kept.
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


            price.setText(ViewUtil.formatPrice(detail.sellPrice));
            // Shrinks the price text until it fits in 80dp.
            ViewUtil.shrinkTextToFit(price, DensityUtil.dip2px(getContext(), 80), price.getText().toString());

            time.setText(detail.lastOpenAppTimeTip);

            // Only the "from" label's visibility changes. An empty position leaves the address
            // text as it was.
            if (!TextUtils.isEmpty(detail.position)) {
                from.setVisibility(VISIBLE);
                address.setText(detail.position);
            } else {
                from.setVisibility(GONE);
            }

            if (detail.isSwitchOn == 1) {
                xiaobai.setVisibility(VISIBLE);
            } else {
                xiaobai.setVisibility(GONE);
            }

            // The two flags give four cases: both flags show the combined badge, either one alone
            // shows its own badge, and neither hides the view.
            if (detail.verifyAuthUser && detail.verifyAuthRealUser) {
                shiming.setVisibility(VISIBLE);
                shiming.setImageResource(R.mipmap.c2c_real_all);
            } else if (detail.verifyAuthUser && !detail.verifyAuthRealUser) {
                shiming.setVisibility(VISIBLE);
                shiming.setImageResource(R.mipmap.c2c_realname);
            } else if (!detail.verifyAuthUser && detail.verifyAuthRealUser) {
                shiming.setVisibility(VISIBLE);
                shiming.setImageResource(R.mipmap.c2c_realperson);
            } else {
                shiming.setVisibility(GONE);
            }
        }
    }


    @OnClick(R.id.avatar)
    void toPersonPage() {
        // The keyboard is hidden even when the fast-click guard then discards the tap. Before
        // setData has been called, the tap does nothing.
        if (getContext() instanceof ProductDetailActivity) {
            ((ProductDetailActivity) this.getContext()).hideKeyboard();
        }
        if (ViewUtil.isFastClick()) return;
        if (detail != null) {
            PersonSettingActivity.start(getContext(), detail.uin);
        }
    }

}
