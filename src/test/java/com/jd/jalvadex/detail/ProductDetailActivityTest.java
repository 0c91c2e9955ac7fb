/*
 * Tests ProductDetailActivity against BackendServer's items 1001 to 1005 and the unknown id
 * 999999. open builds the page from a commodityId extra and idles the looper. openLoaded also
 * waits for skuDetail and the message board fragment, which load separately. messages and message
 * reach into MessageBookFragment's RecyclerView and its adapter items. Each test signs in first,
 * because the owner and a visitor see a different page: the owner gets a manage dialog and no
 * collect control. Many tests open the same item a second time to prove that a change was stored
 * by the server and not just shown locally.
 */
package com.jd.jalvadex.detail;

import static com.jd.jalvadex.TestSupport.assertOnScreen;
import static com.jd.jalvadex.TestSupport.click;
import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.jalvadex.chat.MyChatActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;
import com.jd.web.WebActivity;
import com.jalvadex.detail.Message;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import refreshfragment.RecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    /** Lets the bound views' click guard re-enable itself before the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ProductDetailActivity open(long commodityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("commodityId", commodityId);
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Idling runs main-looper work queued during setup before the caller starts checking
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static ProductDetailActivity openLoaded(long commodityId) {
        final ProductDetailActivity page = open(commodityId);
        // Both conditions are needed: tests that use the board read the fragment through messages,
        // which assumes it is already attached.
        waitFor(() -> page.skuDetail != null && page.getSupportFragmentManager().findFragmentById(R.id.fragment_message) != null);
        return page;
    }

    private static RecyclerView messages(ProductDetailActivity page) {
        // The fragment is found by its container id and its messageRecyclerView field is read
        // directly, so this must only be called once openLoaded has seen the fragment.
        return ((MessageBookFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_message)).messageRecyclerView;
    }

    @SuppressWarnings("unchecked")
    private static Message message(ProductDetailActivity page, int position) {
        // The cast is unchecked because getAdapter returns a plain Adapter; position 0 holds the
        // newest message.
        return ((RecyclerAdapter<Message, ?>) messages(page).getAdapter()).getItem(position);
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itemShowsItsSellerAndIsCollectedAndUncollected() {
        SignedIn.asLisi();
        final ProductDetailActivity page = open(1001);
        // The description fills in asynchronously, so the test waits for its start rather than
        // asserting it at once.
        waitFor(() -> page.description.getText().toString().startsWith("二手手机 128G 九成新"));
        assertEquals("张三", ((TextView) page.authorView.findViewById(R.id.name)).getText().toString());
        assertEquals(2, page.picRecyclerView.getAdapter().getItemCount());
        assertOnScreen(page.description);
        assertOnScreen(page.collection_ll);

        click(page.collection_ll);
        waitFor(() -> page.collectionImg.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A fresh instance reads the collect state from the server, so seeing it selected proves
        // the collect was stored.
        final ProductDetailActivity again = open(1001);
        waitFor(() -> again.collectionImg.isSelected());

        click(again.collection_ll);
        waitFor(() -> !again.collectionImg.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageIsWrittenAfterTheRealNameCheckAndDeleted() {
        SignedIn.asZhangsan();
        final ProductDetailActivity page = openLoaded(1002);
        final RecyclerView list = messages(page);
        // Item 1002 starts with one message in the server data, which is why the count grows from
        // 1 to 2 below.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        click(page.findViewById(R.id.written_ll));
        waitFor(() -> page.bottomInput.getVisibility() == View.VISIBLE);
        page.editText.setText("能便宜点吗");
        click(page.findViewById(R.id.send));
        // The list grows to two and the new text sits at position 0, so a sent message is put at
        // the top; the board's number view shows the new total.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("能便宜点吗", message(page, 0).context);
        assertEquals("2", ((TextView) page.findViewById(R.id.fragment_message).findViewById(R.id.number)).getText().toString());

        // the reopened page lists it from the server, newest first; a long press on it deletes it
        final ProductDetailActivity again = openLoaded(1002);
        final RecyclerView stored = messages(again);
        // Waiting for two child views as well as two items makes sure the rows are laid out before
        // the long press on child 0.
        waitFor(() -> stored.getAdapter().getItemCount() == 2 && stored.getChildCount() == 2);
        assertEquals("能便宜点吗", message(again, 0).context);
        stored.getChildAt(0).performLongClick();
        confirmLatestDialog();
        // Deleting keeps the row in the list and marks it with delFlag 1, replacing its text with
        // the deleted notice, so the item count does not drop.
        waitFor(() -> message(again, 0).delFlag == 1);
        assertEquals("该信息已删除!", message(again, 0).context);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreButtonPagesInTheOlderMessages() {
        SignedIn.asLisi();
        StringBuilder rows = new StringBuilder();
        // Builds seven comments for item 1004 with ids 1 to 7. Only entries after the first get a
        // leading comma, so i=1 starts the array and i=2..7 follow it, giving valid JSON.
        for (int i = 1; i <= 7; i++) {
            rows.append(i > 1 ? "," : "").append("{\"commentId\":").append(i).append(",\"commodityId\":1004,\"commentUin\":10003,")
                    .append("\"parentCommentId\":0,\"targetUin\":10002,\"context\":\"留言").append(i)
                    .append("\",\"createTime\":1765700000000,\"read\":false,\"delFlag\":0}");
        }
        BackendServer.patch("{\"comments\":[" + rows + "]}");
        final ProductDetailActivity page = openLoaded(1004);
        final RecyclerView list = messages(page);
        // The first page shows 5 of the 7 comments while the number view shows the total of 7, so
        // the more button must be visible.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View board = page.findViewById(R.id.fragment_message);
        assertEquals("7", ((TextView) board.findViewById(R.id.number)).getText().toString());
        final View more = board.findViewById(R.id.add);
        assertEquals(View.VISIBLE, more.getVisibility());

        click(more);
        // After more is pressed all 7 are listed, with the oldest, comment 1, last at position 6,
        // and the button hides because nothing is left to load.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("留言1", message(page, 6).context);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void sellerRepliesToAMessageUnderIt() {
        SignedIn.asZhangsan();
        final ProductDetailActivity page = openLoaded(1001);
        final RecyclerView list = messages(page);
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        final Message asked = message(page, 0);
        assertEquals("还能便宜点吗？", asked.context);
        // The reply count is captured before sending, so the check below works whatever number of
        // replies the data starts with.
        final int replies = asked.commentRespList.size();

        // Tapping a message row opens the input aimed at that message's author, as the hint
        // checked next shows.
        click(list.getChildAt(0));
        waitFor(() -> page.bottomInput.getVisibility() == View.VISIBLE);
        assertEquals("@李四", page.editText.getHint().toString());
        page.editText.setText("1950可以");
        click(page.findViewById(R.id.send));
        // asked is the adapter's own item, and the reply is added to its commentRespList at index
        // 0, so the wait watches that same list grow.
        waitFor(() -> asked.commentRespList.size() == replies + 1);
        assertEquals("1950可以", asked.commentRespList.get(0).context);
    }

    @Test
    public void ownerDeletesTheItemWhosePageThenShowsItGone() {
        SignedIn.asZhangsan();
        final ProductDetailActivity page = openLoaded(1003);
        // The collect control is hidden for the owner; waiting for that confirms the owner's page
        // has loaded before want opens the manage dialog.
        waitFor(() -> page.collection_ll.getVisibility() == View.GONE);

        click(page.want);
        Dialog manager = ShadowDialog.getLatestDialog();
        manager.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation in an AlertDialog, and the page finishes only after that is
        // accepted.
        confirmLatestDialog();
        waitFor(page::isFinishing);

        final ProductDetailActivity gone = open(1003);
        // A reopened deleted item shows emptyPage and hides share, unlike an unknown id, which
        // shows emptyView.
        waitFor(() -> gone.emptyPage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gone.shareView.getVisibility());
    }

    @Test
    public void ownerEditOpensThePublishPageWithTheItem() {
        SignedIn.asZhangsan();
        final ProductDetailActivity page = openLoaded(1001);
        waitFor(() -> page.collection_ll.getVisibility() == View.GONE);
        click(page.want);
        ShadowDialog.getLatestDialog().findViewById(R.id.edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(C2CGoodsPublishActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Edit is started for a result with this request code and carries the item as a draft
        // extra.
        assertEquals(456, edit.requestCode);
        assertTrue(edit.intent.hasExtra(C2CGoodsPublishActivity.EXTRA_DRAFT));
    }

    @Test
    public void shareAndReportOpenTheirPages() {
        SignedIn.asLisi();
        final ProductDetailActivity page = openLoaded(1001);
        click(page.shareView);
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // the item's title, page and first picture are shared
        ShareBean shared = share.getParcelableExtra("shareBean");
        assertEquals("二手手机 128G 九成新", shared.title);
        // Only the end of the url is checked, so the host and scheme in front of it do not matter.
        assertTrue(shared.url, shared.url.endsWith("/m.jalvadex.com/m/goods_detail.html?usedNo=1001"));
        // The shared picture is the item's first image path appended to UrlConfig.imageUrl.
        assertEquals(UrlConfig.imageUrl + "jfs/t1/item/1001a.jpg", shared.imageUrl);

        click(page.shareView);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        // The extras are checked through the Bundle's string form, so the key that holds the
        // report url need not be known.
        assertTrue(report.getExtras().toString(), report.getExtras().toString().contains("?commodityId=1001"));
    }

    @Test
    public void linkedRetailItemOpensItsRetailPage() {
        SignedIn.asLisi();
        final ProductDetailActivity page = openLoaded(1005);
        // The retail link is visible only for an item that has one; item 1005 does, and its retail
        // page gets goods 2003.
        waitFor(() -> page.scanPrimeInfo.getVisibility() == View.VISIBLE);
        click(page.scanPrimeInfo);
        Intent retail = shadowOf(page).getNextStartedActivity();
        assertEquals(B2CDetailActivity.class.getName(), retail.getComponent().getClassName());
        assertTrue(retail.getExtras().toString().contains("2003"));
    }

    @Test
    public void wantOpensTheChatWithTheSeller() {
        SignedIn.asLisi();
        final ProductDetailActivity page = openLoaded(1001);
        click(page.want);
        final AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes what it returns, so the first non-null intent is kept in
        // the AtomicReference; a later poll would otherwise see null again. The reference also
        // gets around the lambda's rule that captured locals be effectively final.
        waitFor(() -> {
            if (started.get() == null) started.set(shadowOf(page).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(MyChatActivity.class.getName(), started.get().getComponent().getClassName());
    }

    @Test
    public void countEventReloadsTheCollectState() {
        SignedIn.asLisi();
        final ProductDetailActivity page = openLoaded(1001);
        // Two instances of the same item: collecting on one leaves the other unchanged until a
        // CountItem event makes it reload from the server.
        final ProductDetailActivity other = openLoaded(1001);
        click(other.collection_ll);
        waitFor(() -> other.collectionImg.isSelected());
        assertFalse(page.collectionImg.isSelected());
        EventBus.getDefault().post(new CountItem());
        waitFor(() -> page.collectionImg.isSelected());
    }

    @Test
    public void countEventShowsTheMessagesOfABoardThatWasEmpty() {
        SignedIn.asLisi();
        final ProductDetailActivity page = openLoaded(1005);
        final View empty = page.findViewById(R.id.fragment_message).findViewById(R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The comment is added only after the board has loaded empty, so only the reload triggered
        // by CountItem can make it appear.
        BackendServer.patch("{\"comments\":[{\"commentId\":1,\"commodityId\":1005,\"commentUin\":10003,\"parentCommentId\":0,"
                + "\"targetUin\":10002,\"context\":\"还在吗\",\"createTime\":1765700000000,\"read\":false,\"delFlag\":0}]}");
        EventBus.getDefault().post(new CountItem());
        waitFor(() -> messages(page).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, messages(page).getVisibility());
        // The reload swaps the empty view for the list.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void unknownItemShowsTheLoadError() {
        SignedIn.asLisi();
        // 999999 is not in the server data, so the page shows emptyView, the load error, and keeps
        // emptyPage, the deleted-item view, hidden.
        final ProductDetailActivity page = open(999999);
        waitFor(() -> page.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.shareView.getVisibility());
        assertEquals(View.GONE, page.emptyPage.getVisibility());
    }
}
