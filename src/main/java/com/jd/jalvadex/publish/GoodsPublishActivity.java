/*
 * Hosts the publish fragment for resale and editing, built from an optional draft and promotion id
 * read from the launching intent. The activity acts as the fragment's host for two requests. For
 * address picking it shows a DialogAddr and passes the chosen province, city and district back to
 * the fragment. For runtime permissions, only a grant opens the photo picker. The fragment
 * reference is assigned in onCreate, so both callbacks rely on onCreate having run first.
 */
package com.jd.jalvadex.publish;

import android.os.Bundle;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.detail_b2c.DialogAddr;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.goodspub.UpPicDraft;

/**
 * 商品发布（转卖、编辑）页面，承载 GoodsPublishFragment。
 */
public class GoodsPublishActivity extends CommonActivity implements PublishCallback, GoodsPublishFragment.PermissionListener {

    public static final String EXTRA_DRAFT = "draft";
    public static final String EXTRA_PROMOTION_ID = "promotion_id";

    private GoodsPublishFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        UpPicDraft draft = getIntent().getParcelableExtra(EXTRA_DRAFT);
        // The callback and permission listener are set before the commit, so the fragment has its
        // host wired in before it is attached.
        fragment = GoodsPublishFragment.newInstance(draft, getIntent().getStringExtra(EXTRA_PROMOTION_ID));
        fragment.setCallback(this);
        fragment.setPermissionListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public void onPickAddress(String currentAddressText) {
        DialogAddr dialog = DialogAddr.newInstance();
        dialog.setAddressSelectListener(new DialogAddr.AddressSelectListener() {
            @Override
            public void onAddressSelected(AddrInfo province, AddrInfo city, AddrInfo district, AddrInfo street) {
                // The street level from the dialog is dropped; only three levels reach the
                // fragment.
                fragment.setAddress(province, city, district);
            }
        });
        dialog.show(getSupportFragmentManager(), "address_dialog");
    }

    @Override
    public void requestPermissions(String... permissions) {
        requestPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                // A denial does nothing, so the picker simply stays closed.
                if (granted) {
                    fragment.showPhotoPicker();
                }
            }
        }, permissions);
    }
}
