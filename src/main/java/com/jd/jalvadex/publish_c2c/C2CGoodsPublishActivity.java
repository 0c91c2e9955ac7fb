/*
 * Hosts the second-hand publish fragment, built from an optional draft and pool id in the intent.
 * The activity answers two fragment requests. open shows a DialogAddr and passes province, city
 * and district back to the fragment. requestPermissions opens the photo picker only after a grant.
 * On back, a draft built from the form is saved as JSON in the key-value store under a key made
 * from the signed-in user's pin, but only for type 0 drafts.
 */
package com.jd.jalvadex.publish_c2c;

import android.os.Bundle;

import com.google.gson.Gson;
import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.detail_b2c.DialogAddr;
import com.jd.jalvadex.publish.AddressSelector;
import com.jd.jalvadex.utils.LoginState;
import com.jd.kv.manager.KvManager;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.goodspub.UpPicDraft;

/**
 * 二手商品发布页面，承载 C2CGoodsPublishFragment。新发布的商品返回时存为草稿，下次发布时提示继续编辑。
 */
public class C2CGoodsPublishActivity extends CommonActivity implements AddressSelector, C2CGoodsPublishFragment.PermissionRequester {

    public static final String EXTRA_DRAFT = "draft";
    public static final String EXTRA_POOL_ID = "pool_id";
    public static final String EXTRA_MARKET_ID = "marketid";

    private C2CGoodsPublishFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        UpPicDraft draft = getIntent().getParcelableExtra(EXTRA_DRAFT);
        // Only the draft and pool id are read from the intent here.
        fragment = C2CGoodsPublishFragment.newInstance(draft, getIntent().getStringExtra(EXTRA_POOL_ID));
        fragment.setAddressSelector(this);
        fragment.setPermissionRequester(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        UpPicDraft draft = fragment.buildDraft();
        // Drafts of any other type are not stored, so leaving discards them.
        if (draft.type == 0) {
            // The key ends with the user's pin, so each account has one slot and every save
            // overwrites the previous draft.
            KvManager.getInstance().put("pub_goods_draft" + LoginState.getLoginHelper().getPin(), new Gson().toJson(draft));
        }
        // Called after the save so the draft is built while the fragment's views still exist.
        super.onBackPressed();
    }

    @Override
    public void open(String currentAddressText) {
        DialogAddr dialog = DialogAddr.newInstance();
        dialog.setAddressSelectListener(new DialogAddr.AddressSelectListener() {
            @Override
            public void onAddressSelected(AddrInfo province, AddrInfo city, AddrInfo district, AddrInfo street) {
                // The street level is dropped; the fragment receives three levels.
                fragment.onAddressSelected(province, city, district);
            }
        });
        dialog.show(getSupportFragmentManager(), "address_dialog");
    }

    @Override
    public void requestPermissions(String... permissions) {
        requestPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    fragment.openPhotoPicker();
                }
            }
        }, permissions);
    }
}
