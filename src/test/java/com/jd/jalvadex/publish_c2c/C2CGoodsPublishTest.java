/*
 * Robolectric tests of the second-hand publish form C2CGoodsPublishFragment. setUp signs in,
 * grants storage, camera, phone and location permissions, and builds the form from a plain intent.
 * publishBicycle fills the form with a fixed sequence: title and description, two uploaded photos
 * from addPhotos, a category from chooseCategory, the looked-up address, then a price before the
 * publish click. The tests check four things: the published item appears in search and in its
 * detail page; publishing from a market files the item there; editing from the detail page updates
 * the item in place; and the title-based category guess, empty-title refusal and back-key draft
 * all work.
 */
package com.jd.jalvadex.publish_c2c;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jd.jalvadex.R;
import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.publish.GoodsPublishCategoryActivity;
import com.jd.jalvadex.search.SearchListActivity;
import com.jd.jalvadex.search.SearchListFragment;
import com.jalvadex.goodspub.UpPicModel;
import com.jalvadex.search.result.ItemVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class C2CGoodsPublishTest {

    /**
     * Set in setUp for the plain form. The market test replaces both fields with a form opened
     * from a market page.
     */
    private C2CGoodsPublishActivity activity;
    private C2CGoodsPublishFragment fragment;

    /**
     * AppLogger is set up, and the listed permissions are granted, before the activity is built.
     * The looper is then idled so the fragment in fl_container is attached when it is looked up.
     */
    @Before
    public void setUp() {
        SignedIn.asZhangsan();
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        activity = Robolectric.buildActivity(C2CGoodsPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), C2CGoodsPublishActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (C2CGoodsPublishFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Writes a 64×64 PNG filled entirely with one colour into the app's files directory and
     * returns its path. For example, Color.RED gives an all-red image, which the photo picker
     * result can list as a real file.
     */
    private static String photo(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color);
            }
        }
        javax.imageio.ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /** The add cell asks the host for permissions, which opens the picker; the picked photos upload. */
    private void addPhotos() throws Exception {
        // Item 0 of picAdapter is the add cell. With the permissions already granted in setUp, the
        // click goes straight to starting the picker for a result.
        fragment.onPicClick(0, fragment.picAdapter.getItems().get(0));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo("front.png", Color.RED));
        paths.add(photo("back.png", Color.BLUE));
        // The picker's reply is a SELECTED_PHOTOS list of file paths, here front.png and back.png
        // in that order.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // Both paths must become pics and finish uploading before the form can publish them.
        waitFor(() -> fragment.picAdapter.getPics().size() == 2 && fragment.picAdapter.isAllUploaded());
    }

    /** The category row opens the category page; a second-level category comes back. */
    /** Fills the form with a bicycle, its photos, category and price, and publishes it. */
    private void publishBicycle() throws Exception {
        fragment.goodsTitle.setText("九成新山地自行车");
        fragment.goodsDesc.setText("骑了半年，车况很好");
        addPhotos();
        chooseCategory();
        waitFor(() -> fragment.pubAddr.isSelected());
        fragment.etSellPrice.setText("300");
        fragment.publishBtn.performClick();
        // The publish counts as done once the form's activity is finishing.
        waitFor(() -> activity.isFinishing());
    }

    private void chooseCategory() {
        fragment.categoryLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        GoodsPublishCategoryActivity categories = Robolectric.buildActivity(GoodsPublishCategoryActivity.class,
                request.intent).setup().get();
        final ListView list = (ListView) categories.findViewById(R.id.category_list);
        // The top-level list loads asynchronously. Item 0 is remembered so the wait below can tell
        // when its sub-categories have replaced it.
        waitFor(() -> list.getAdapter().getCount() > 0);
        final Object top = list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        waitFor(() -> list.getAdapter().getCount() > 0 && !top.equals(list.getAdapter().getItem(0)));
        list.performItemClick(null, 0, 0);
        // The leaf click closes the category page, so its result intent is final before
        // receiveResult hands it to the form.
        assertTrue(categories.isFinishing());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
    }

    @Test
    public void publishedItemIsFoundBySearchAndOpensItsDetail() throws Exception {
        publishBicycle();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The finished form starts the new item's detail page, and the item's id travels in the
        // commodityId extra.
        final long commodityId = detail.getLongExtra("commodityId", 0);

        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        search.putExtra("keyword", "山地自行车");
        search.putExtra("", 12);
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, search).setup().get();
        final SearchListFragment results = (SearchListFragment) list.getSupportFragmentManager().findFragmentById(R.id.cl_container);
        waitFor(() -> results.getResult() != null && results.getResult().getItemList() != null);
        boolean found = false;
        for (ItemVO item : results.getResult().getItemList()) {
            // |= keeps found true once any returned title matches the published one, whatever
            // order the results come in.
            found |= item.getTitle().equals("九成新山地自行车");
        }
        assertTrue(found);

        final ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        final android.widget.TextView description = (android.widget.TextView) page.findViewById(R.id.description);
        waitFor(() -> description.getText().toString().startsWith("九成新山地自行车"));
        assertTrue(commodityId > 0);
    }

    @Test
    public void publishingFromAMarketPutsTheItemInThatMarket() throws Exception {
        // The start is made from TestSupport.host, and its intent is taken from the application's
        // shadow, where that start is recorded.
        MarketDetailActivity.start(TestSupport.host(), "1");
        final MarketDetailActivity market = Robolectric.buildActivity(MarketDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> market.findViewById(R.id.btn_mkt_publish).getVisibility() == View.VISIBLE);
        TestSupport.click(market.findViewById(R.id.btn_mkt_publish));
        // peek waits without removing the intent, so the get on the next line still finds it.
        waitFor(() -> shadowOf(market).peekNextStartedActivity() != null);
        activity = Robolectric.buildActivity(C2CGoodsPublishActivity.class, shadowOf(market).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (C2CGoodsPublishFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The form shows the market's name once loaded, which shows the item will be published
        // into that market.
        waitFor(() -> "朝阳二手交流圈".equals(fragment.marketTxt.getText().toString()));

        publishBicycle();
        // After the bicycle is published, market "1" reports three items.
        assertEquals(3, TestSupport.market("1").itemCount);
    }

    @Test
    public void editingOwnItemFromItsDetailChangesItAndKeepsItsMarket() {
        // Switches to the owner of item 1004, so that its detail page offers editing.
        SignedIn.switchTo("lisi", 10002, "李四");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("commodityId", 1004L);
        final ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        final android.widget.TextView description = (android.widget.TextView) page.findViewById(R.id.description);
        final android.widget.TextView price = (android.widget.TextView) page.findViewById(R.id.price);
        waitFor(() -> description.getText().toString().startsWith("小说合集 十本"));

        TestSupport.click(page.findViewById(R.id.want));
        // On one's own item, the want button opens a dialog whose edit entry starts the form for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        C2CGoodsPublishActivity form = Robolectric.buildActivity(C2CGoodsPublishActivity.class, edit.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final C2CGoodsPublishFragment editor = (C2CGoodsPublishFragment) form.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals("小说合集 十本", editor.goodsTitle.getText().toString());
        // The form opens pre-filled: the stored title, one existing picture, and, once loaded, the
        // item's market.
        assertEquals(1, editor.picAdapter.getPics().size());
        waitFor(() -> "图书漂流集市".equals(editor.marketTxt.getText().toString()));

        editor.goodsTitle.setText("小说合集 降价");
        editor.etSellPrice.setText("30");
        editor.publishBtn.performClick();
        waitFor(form::isFinishing);
        // The form's own result code and intent are handed back to the detail page, as the system
        // would do when the form finishes.
        shadowOf(page).receiveResult(edit.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> description.getText().toString().startsWith("小说合集 降价"));
        assertTrue(price.getText().toString(), price.getText().toString().contains("30"));
        // Market "2" still reports one item, so the edit changed the existing item rather than
        // adding a new one.
        assertEquals(1, TestSupport.market("2").itemCount);
    }

    @Test
    public void titleThatLosesFocusPicksItsCategory() {
        fragment.goodsTitle.requestFocus();
        fragment.goodsTitle.setText("单反相机 送镜头");
        // Moving focus away from the title sets off the category guess; for this title the guess
        // is "相机".
        fragment.goodsDesc.requestFocus();
        waitFor(() -> "相机".equals(fragment.categoryTxt.getText().toString()));
    }

    @Test
    public void emptyTitleIsRefusedBeforeAnyRequest() {
        fragment.goodsDesc.setText("只有描述");
        fragment.publishBtn.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal happens before the form leaves the page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeepsTheNewItemAsDraft() {
        fragment.goodsTitle.setText("留着下次发布");
        activity.onBackPressed();
        // The draft key is the prefix plus the user's pin, the same key RecycleActivityTest seeds
        // to make its prompt appear.
        String saved = com.jd.kv.manager.KvManager.getInstance().get("pub_goods_draft" + com.jd.jalvadex.utils.LoginState.getLoginHelper().getPin());
        assertTrue(saved, saved.contains("留着下次发布"));
    }
}
