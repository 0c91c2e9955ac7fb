/*
 * Robolectric tests of publishing an ordered item for resale. openResale passes a
 * pushToResaleOrder scheme URL to AppSchemeHandler, builds GoodsPublishActivity from the intent it
 * starts for a result, and waits for the form to fill. chooseCategory drives the category page two
 * levels deep and hands the pick back to the form. The tests publish and share, refuse an empty
 * title, or route a seller without real-name checks through a dialog to an off-shelf page.
 * openResale sets the shared page field, so it must run before any later scheme URL is handled on
 * that host.
 */
package com.jd.jalvadex.publish;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.web.urlhandler.AppSchemeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class GoodsPublishActivityTest {

    /**
     * Host activity for AppSchemeHandler. It is kept so that a later scheme URL in the same test
     * runs on the same host and its launches can be read back from it.
     */
    private FragmentActivity page;

    /** The resale page as the scheme handler opens it for an order, with its address looked up. */
    private GoodsPublishFragment openResale(String title) throws Exception {
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
        // Phone-state and location permissions are granted up front, so no prompt stands between
        // the form and the address lookup waited on below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // params holds URL-encoded JSON whose key1 object describes the order; of its fields, only
        // the title is checked on the form.
        new AppSchemeHandler(page).handleUrl("openapp.jalvadex://pushToResaleOrder?params=" + URLEncoder.encode(
                "{\"key1\":{\"commodityTitle\":\"" + title + "\",\"charactersDesc\":\"只用过一次\",\"mainPic\":\"jfs/t1/order/brush.jpg\","
                        + "\"originalCost\":299,\"dealId\":\"77001\",\"otherPlatformCommodityId\":\"5566\",\"orderTime\":1765000000000}}", "UTF-8"));
        // The handler only records a start for a result. Its intent is replayed into a real
        // GoodsPublishActivity, because a Robolectric shadow never launches what is started.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        GoodsPublishActivity activity = Robolectric.buildActivity(GoodsPublishActivity.class, request.intent).setup().get();
        // Idling the main looper runs the posted work that attaches the form fragment, so
        // findFragmentById can return it.
        shadowOf(Looper.getMainLooper()).idle();
        final GoodsPublishFragment form = (GoodsPublishFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(title, form.goodsTitle.getText().toString());
        // The address row becomes selected once the location lookup has finished; the sell price
        // is filled in only after that.
        waitFor(() -> form.pubAddr.isSelected());
        form.etSellPrice.setText("120");
        return form;
    }

    /** The category row opens the category page; a second-level category comes back. */
    private static com.jalvadex.common.ClassItemModel chooseCategory(GoodsPublishFragment form) {
        form.categoryLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(form.getActivity()).getNextStartedActivityForResult();
        GoodsPublishCategoryActivity categories = Robolectric.buildActivity(GoodsPublishCategoryActivity.class,
                request.intent).setup().get();
        final android.widget.ListView list = (android.widget.ListView) categories.findViewById(R.id.category_list);
        // The list loads asynchronously. The first top-level entry is remembered so the switch to
        // its sub-categories can be detected.
        waitFor(() -> list.getAdapter().getCount() > 0);
        final Object top = list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        // The wait ends only when item 0 differs from the remembered top entry, which shows the
        // second level has replaced the first. The second click then picks a leaf and sets the
        // page's result.
        waitFor(() -> list.getAdapter().getCount() > 0 && !top.equals(list.getAdapter().getItem(0)));
        list.performItemClick(null, 0, 0);
        Intent chosen = shadowOf(categories).getResultIntent();
        // receiveResult hands the chosen intent to the form's activity, as if the category page
        // had closed with RESULT_OK.
        shadowOf(form.getActivity()).receiveResult(request.intent, android.app.Activity.RESULT_OK, chosen);
        return (com.jalvadex.common.ClassItemModel) chosen.getSerializableExtra("category_model");
    }

    @Test
    public void resaleOfAnOrderIsPublishedAndSharedFromTheSuccessPage() throws Exception {
        SignedIn.asZhangsan();
        // Three packages are registered with the shadow package manager, so the share buttons on
        // the success page find installed targets.
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        final GoodsPublishFragment form = openResale("电动牙刷");
        com.jalvadex.common.ClassItemModel category = chooseCategory(form);
        form.publishBtn.performClick();
        waitFor(() -> form.getActivity().isFinishing());
        Intent done = shadowOf(form.getActivity()).getNextStartedActivity();
        assertEquals(GoodsPublishSuccessActivity.class.getName(), done.getComponent().getClassName());

        GoodsPublishSuccessActivity success = Robolectric.buildActivity(GoodsPublishSuccessActivity.class, done).setup().get();
        assertEquals("恭喜发布成功！", ((TextView) success.findViewById(R.id.pub_desc)).getText().toString());
        for (int id : new int[]{R.id.share_qq, R.id.share_qzone}) {
            // The toast record is cleared before each click, so the wait cannot pass on the toast
            // left by the previous share button.
            ShadowToast.reset();
            com.jd.jalvadex.TestSupport.click(success.findViewById(id));
            waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        success.findViewById(R.id.scan_detail_btn).performClick();
        Intent detail = shadowOf(success).getNextStartedActivity();
        ProductDetailActivity item = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        final TextView description = (TextView) item.findViewById(R.id.description);
        // The description starts with the resale prefix followed by the title.
        waitFor(() -> description.getText().toString().startsWith("【星禾转卖】电动牙刷"));

        // the item keeps the category picked on the form
        new AppSchemeHandler(page).handleUrl("openapp.jalvadex://goodsEdit?params="
                + URLEncoder.encode("{\"key1\":\"" + done.getLongExtra("sku_id", 0) + "\"}", "UTF-8"));
        final Intent[] edit = new Intent[1];
        // Each poll removes one started intent, so the loop skips any other launches until the one
        // for GoodsPublishActivity appears.
        waitFor(() -> (edit[0] = shadowOf(page).getNextStartedActivity()) != null
                && edit[0].getComponent().getClassName().endsWith("GoodsPublishActivity"));
        com.jalvadex.goodspub.UpPicDraft draft = edit[0].getParcelableExtra(GoodsPublishActivity.EXTRA_DRAFT);
        // The edit draft's classId must equal the id of the second-level category picked on the
        // form.
        assertEquals(category.id.intValue(), draft.classId);
    }

    @Test
    public void emptyTitleIsRefusedBeforeAnyRequest() throws Exception {
        SignedIn.asZhangsan();
        GoodsPublishFragment form = openResale("旧台灯");
        form.goodsTitle.setText("");
        form.publishBtn.performClick();
        // The toast is read right after the click with no wait, so the title check has to run
        // synchronously inside the click.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(false, form.getActivity().isFinishing());
    }

    @Test
    public void sellerWithoutRealNameIsAskedAndThePageSaysTheItemIsOff() throws Exception {
        SignedIn.asLisi();
        final GoodsPublishFragment form = openResale("蓝牙音箱");
        form.publishBtn.performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button declines the real-name prompt. Idling then lets the publish complete
        // and start the success page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent done = shadowOf(form.getActivity()).getNextStartedActivity();
        GoodsPublishSuccessActivity success = Robolectric.buildActivity(GoodsPublishSuccessActivity.class, done).setup().get();
        assertEquals("由于您未实名，您发布的商品现在是下架状态", ((TextView) success.findViewById(R.id.pub_desc)).getText().toString());
        // For this seller, the off-shelf message replaces the success text and the share row is
        // hidden.
        assertEquals(View.INVISIBLE, success.findViewById(R.id.share_layout).getVisibility());
    }
}
