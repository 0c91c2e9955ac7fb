/*
 * Shows a shop search screen that opens with the keyboard up and forwards a non-empty query to
 * ShopCategoryActivity, closing itself afterwards. The caller starts it through launch with a
 * vendor id and a shop id, which travel as intent extras and are also kept across state save and
 * restore. onCreate binds the views, attaches the focus and editor listeners, then focuses the
 * field and raises the keyboard. Losing focus, pressing back, the search label or the whole area
 * each end the activity, and a search also ends it once it has started the category screen.
 */
package com.jalvadex.shop_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jalvadex.shop_detail.utils.AppBarStatusUtil;
import com.jalvadex.shop_detail.utils.InputMethodManagerUtil;

import java.util.Timer;
import java.util.TimerTask;

import util.track.TrackUtils;

public class ShopSearchBarActivity extends CommonActivity {
    private static final String AGR1 = "venderId";
    private static final String AGR2 = "shopId";
    @BindView(R.id.back)
    View back;
    @BindView(R.id.backIcon)
    ImageView backIcon;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.search_bg)
    View searchBg;
    @BindView(R.id.search_icon)
    ImageView searchIcon;

    /**
     * Both ids go into the intent under the keys that onCreate reads back, so the key constants
     * must stay the same on both sides.
     */
    public static void launch(Context context, String venderId, String shopId) {
        Intent intent = new Intent(context, ShopSearchBarActivity.class);
        intent.putExtra(AGR1, venderId);
        intent.putExtra(AGR2, shopId);
        context.startActivity(intent);
    }

    private String venderId = "";
    private String shopId = "";


    /**
     * Saves the ids so that a recreated activity keeps them even if its intent extras differ.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(AGR1,venderId);
        savedInstanceState.putString(AGR2,shopId);
    }

    /**
     * Runs after onCreate, so restored ids replace the ones just read from the intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            venderId = savedInstanceState.getString(AGR1);
            shopId = savedInstanceState.getString(AGR2);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the translucent status flag lets the status bar color set next take effect
        // instead of content drawing under it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        AppBarStatusUtil.setAppBarColor(ShopSearchBarActivity.this, 0);
        setContentView(R.layout.activity_shop_search_bar);
        // Binding must come before initSearchEdit and showSoftInput, which use editSearch.
        ButterKnife.bind(this);
        venderId = getIntent().getStringExtra(AGR1);
        shopId = getIntent().getStringExtra(AGR2);
        initSearchEdit();
        showSoftInput();

    }

    /**
     * The keyboard request runs on the Timer's own thread 200 ms later, after the layout has been
     * set up and focus requested.
     */
    private void showSoftInput() {
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        editSearch.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editSearch, 0);
            }
        }, 200);

    }

    private void initSearchEdit() {
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                setEditState(b);
            }
        });
        // Every editor action is consumed by returning true. Only the search action with text that
        // is non-empty after trimming starts a search, so "  " does nothing.
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (editSearch.getText().toString().trim().length() > 0) {
                            gotoSearch();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The shop id wins when present: with shopId "" and venderId "v1", "v1" is passed. The
     * untrimmed query text is sent.
     */
    private void gotoSearch() {
        TrackUtils.trackEvent("", "", "", new String[]{});
        ShopCategoryActivity.launch(this, TextUtils.isEmpty(shopId) ? venderId : shopId, "", editSearch.getText().toString());
        finish();
    }

    /**
     * search_bg is wired here but falls to the default case, so tapping it does nothing.
     */
    @OnClick({R.id.back, R.id.search, R.id.search_bg, R.id.whole})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.search:
            case R.id.whole:
                TrackUtils.trackEvent("", "", "", new String[]{});

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Gaining focus only marks the field selected. Losing it hides the keyboard, clears the hint
     * and text, and closes the screen, so any focus loss dismisses the search.
     */
    private void setEditState(boolean isFocus) {
        if (isFocus) {
            editSearch.setSelected(true);

            editSearch.setFocusable(true);
        } else {
            InputMethodManagerUtil.hideSoftInputWindow(ShopSearchBarActivity.this, editSearch);
            editSearch.setHint("");
            editSearch.setSelected(false);
            editSearch.setText("");
            finish();
        }
    }
}
