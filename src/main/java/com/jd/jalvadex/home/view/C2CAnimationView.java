/*
 * Shows a row of round avatar images that moves one slot to the right every 1500 ms, and recycles
 * the rightmost avatar to the left edge with a new random picture. init builds six ImageViews in
 * the bound container. Each view carries its slot number under R.id.my_tag, and init sizes the
 * container to fit them. run is posted through the view's own handler: it starts one step of
 * animations for every child and then posts itself again. animateImage reads and advances each
 * slot tag, and loadAvatar fetches a random drawable from avatarIds as a circular bitmap.
 * onAttachedToWindow starts the loop and onDetachedFromWindow stops it.
 */
package com.jd.jalvadex.home.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;

import java.util.ArrayList;

import config.ImageLoader;

import util.DensityUtil;

/**
 * Implements Runnable so the view itself is the message passed to postDelayed and removeCallbacks.
 */
public class C2CAnimationView extends FrameLayout implements Runnable {
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Number of avatar views. Slots 0 and 1 share x = 0, so only five distinct positions show at
     * once.
     */
    private int imageCount = 6;

    private int itemSize;// 图片大小
    private int itemSpacing;// 间距

    public C2CAnimationView(@NonNull Context context) {
        super(context);
        init();
    }

    public C2CAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public C2CAnimationView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void run() {
        // Animations start now and the next step is posted 1500 ms later. The longest animation
        // (500 ms slide, or the 150 ms delay plus the 300 ms fade) finishes well before then.
        startAnimations();
        scheduleNext();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_c2c_ainimation, this);
        ButterKnife.bind(this, this);
        // Must run before the loop below, because each loadAvatar call picks from avatarIds.
        loadAvatars();
        itemSize = DensityUtil.dip2px(getContext(), 28);
        itemSpacing = DensityUtil.dip2px(getContext(), 21);
        for (int i = 0; i < imageCount; i++) {
            ImageView imageView =
                    (ImageView) View.inflate(getContext(), R.layout.layout_c2c_imageview, null);
            container.addView(imageView);
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            imageView.setLayoutParams(layoutParams);
            imageView.setTag(R.id.my_tag, i);
            loadAvatar(imageView);
            // Slots 0 and 1 stay at x = 0, and slot i > 1 sits at itemSpacing * (i - 1). With 21
            // dp spacing, slot 5 sits at 84 dp. The 10 ms animator applies the offset almost at
            // once.
            if (i > 1) {
                ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, itemSpacing * (i - 1))
                        .setDuration(10).start();
            }
        }
        LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        // Width ends at the right edge of the last slot: 21 * (6 - 2) + 28 = 112 dp.
        layoutParams.width = itemSpacing * (imageCount - 2) + itemSize;
        layoutParams.height = itemSize;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Field initializers run before the constructor body, so this list exists when init calls
     * loadAvatars.
     */
    private ArrayList<Integer> avatarIds = new ArrayList<>();

    /**
     * Clears the list first so that repeated calls leave exactly the 30 avatar ids.
     */
    public void loadAvatars() {
        avatarIds.clear();
        avatarIds.add(R.drawable.avatar_1);
        avatarIds.add(R.drawable.avatar_2);
        avatarIds.add(R.drawable.avatar_3);
        avatarIds.add(R.drawable.avatar_4);
        avatarIds.add(R.drawable.avatar_5);
        avatarIds.add(R.drawable.avatar_6);
        avatarIds.add(R.drawable.avatar_7);
        avatarIds.add(R.drawable.avatar_8);
        avatarIds.add(R.drawable.avatar_9);
        avatarIds.add(R.drawable.avatar_10);
        avatarIds.add(R.drawable.avatar_11);
        avatarIds.add(R.drawable.avatar_12);
        avatarIds.add(R.drawable.avatar_13);
        avatarIds.add(R.drawable.avatar_14);
        avatarIds.add(R.drawable.avatar_15);
        avatarIds.add(R.drawable.avatar_16);
        avatarIds.add(R.drawable.avatar_17);
        avatarIds.add(R.drawable.avatar_18);
        avatarIds.add(R.drawable.avatar_19);
        avatarIds.add(R.drawable.avatar_20);
        avatarIds.add(R.drawable.avatar_21);
        avatarIds.add(R.drawable.avatar_22);
        avatarIds.add(R.drawable.avatar_23);
        avatarIds.add(R.drawable.avatar_24);
        avatarIds.add(R.drawable.avatar_25);
        avatarIds.add(R.drawable.avatar_26);
        avatarIds.add(R.drawable.avatar_27);
        avatarIds.add(R.drawable.avatar_28);
        avatarIds.add(R.drawable.avatar_29);
        avatarIds.add(R.drawable.avatar_30);
    }

    /**
     * Each call posts one more run after 1500 ms. run calls it to continue the loop, so calling it
     * from anywhere else starts a second chain of posts.
     */
    public void scheduleNext() {
        postDelayed(this, 1500);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing pending posts first keeps a single chain running when the view is attached
        // again.
        removeCallbacks(this);
        postDelayed(this, 1500);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is off the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private void startAnimations() {
        // Views are driven by their tags, not their child index, so the order changes made by
        // bringToFront do not affect this loop.
        for (int i = 0; i < container.getChildCount(); i++) {
            animateImage((ImageView) container.getChildAt(i)).start();
        }
    }

    /**
     * Builds the animator for one view's next step and advances its tag immediately, so the tag
     * already names the slot the view is heading to. Trace with six views: tag 5 fades out and
     * becomes 0; tag 0 fades in at x = 0 and becomes 1; tag 1 slides to itemSpacing * 1 and
     * becomes 2; tags 2 to 4 each slide one slot right.
     */
    private ObjectAnimator animateImage(@NonNull final ImageView imageView) {
        int tag = (Integer) imageView.getTag(R.id.my_tag);
        ObjectAnimator anim;
        if (tag == imageCount - 1) {
            tag = 0;
            anim = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1.0F, 0.0F).setDuration(400);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the host is a MainActivity that is finishing, or (from API 17)
                    // destroyed, the reload and reset are skipped. The tag is already 0, so the
                    // view still takes part in the next step.
                    if (getContext() instanceof MainActivity) {
                        if(getContext() != null && ((MainActivity) getContext()).isFinishing()){
                            return;
                        }
                        if(Build.VERSION.SDK_INT >= 17 && ((MainActivity) getContext()).isDestroyed()){
                            return;
                        }
                    }
                    // Once invisible, the view gets a new avatar, jumps back to x = 0 and is drawn
                    // above its siblings, ready to fade in on the next step.
                    loadAvatar(imageView);
                    ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 0).setDuration(10)
                            .start();
                    imageView.bringToFront();
                }
            });
        } else if (tag == 0) {
            anim = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.0F, 1.0F).setDuration(300);
            // Starts 150 ms into the step, while the slot-1 view is already sliding away from x =
            // 0.
            anim.setStartDelay(150);
            tag += 1;
        } else {
            anim = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, itemSpacing * tag)
                    .setDuration(500);
            tag += 1;
        }
        imageView.setTag(R.id.my_tag, tag);
        return anim;
    }

    private void loadAvatar(final ImageView imageView) {
        // Math.random() * 30 falls in 0.0 up to just under 30, so index is 0 to 29. With the full
        // 30-entry list the first branch always runs; a shorter list falls back to the first id.
        int index = (int) (Math.random() * 30);
        if (index < avatarIds.size()) {
            // Loads the drawable as a center-cropped bitmap, with default_pic as placeholder and
            // on error, then shows it through a circular RoundedBitmapDrawable.
            ImageLoader.with(getContext()).asBitmap().load(avatarIds.get(index)).centerCrop()
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(
                                    C2CAnimationView.this.getContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            // Same request with the first id. If avatarIds is empty, get(0) throws.
            ImageLoader.with(getContext()).asBitmap().load(avatarIds.get(0)).centerCrop()
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(
                                    C2CAnimationView.this.getContext().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imageView.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }
}
