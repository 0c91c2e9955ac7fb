/*
 * Builds shop screens with Robolectric from intents carrying vender and shop ids, then checks what
 * they show and what they launch. Content filled after a request answers is awaited with waitFor.
 * After a dialog button or a click, the main looper is idled before reading
 * shadowOf(activity).getNextStartedActivity, which returns started intents in order and consumes
 * each one.
 */
package com.jalvadex.shop_detail;

import static com.jd.jalvadex.TestSupport.click;
import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The shop screens that run: shop information, the shop search bar and the list of a shop category.
 * The shop home (ShopDetailActivity) and the goods list (ShopCategoryFragment, in ShopCategoryActivity)
 * stop on a blanked colour (Color.parseColor("")) as they start.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

    /** Lets the bound views' click guard re-enable itself before the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopInformationShowsScoresPhoneAndBrandsAndDialsAndChats() {
        SignedIn.asLisi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        intent.putExtra("venderId", "501");
        intent.putExtra("shopId", "1");
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        // The header fields are filled once the shop request answers. The name is awaited first,
        // and the score, comment and description text are read after it.
        waitFor(() -> "数码优选店".equals(shop.shopName.getText().toString()));
        assertEquals("4.8分", shop.shopScore.getText().toString());
        assertTrue(shop.tvComment.getText().toString().contains("高于同行"));
        assertEquals("手机数码新品与拆机配件。", shop.tvShopText.getText().toString());
        // The brand list is awaited on its own, until its adapter exists and holds at least one
        // item.
        waitFor(() -> shop.recyclerView.getAdapter() != null && shop.recyclerView.getAdapter().getItemCount() > 0);

        click(shop.rlPhone);
        // Tapping the phone row asks first. The dialog's positive button leads to the dial intent,
        // so the looper is idled before the started intent is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-62345678", dial.getDataString());

        click(shop.rlCaller);
        Intent chat = shadowOf(shop).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), chat.getComponent().getClassName());
        // The vender id is looked for in the string form of the extras bundle, so the check does
        // not depend on which extra key carries it.
        assertTrue(chat.getExtras().toString().contains("venderId=501"));
    }

    @Test
    public void searchBarSendsTheKeywordToTheShopGoodsList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSearchBarActivity.class);
        intent.putExtra("venderId", "501");
        intent.putExtra("shopId", "1");
        ShopSearchBarActivity bar = Robolectric.buildActivity(ShopSearchBarActivity.class, intent).setup().get();
        // The keyboard's search action is simulated through onEditorAction. The bar must start
        // ShopCategoryActivity with the shop id and keyword, then finish itself.
        bar.editSearch.setText("耳机");
        bar.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(bar).getNextStartedActivity();
        assertEquals(ShopCategoryActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("1", results.getStringExtra("shopId"));
        assertEquals("耳机", results.getStringExtra("keyword"));
        assertTrue(bar.isFinishing());
    }

    @Test
    public void shopListShowsTheGoodsOfTheCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class);
        intent.putExtra("shopId", "1");
        intent.putExtra("", "101");
        ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        // Idling runs the pending fragment work, so getFragments holds the list fragment. That
        // fragment's root view is the RecyclerView, which must reach exactly one item.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView goods = (RecyclerView) list.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
    }
}
