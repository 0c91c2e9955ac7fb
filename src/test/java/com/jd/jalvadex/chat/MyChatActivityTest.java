/*
 * Tests the deal action on MyChatActivity's item card for item 1001, once from each side of the
 * deal. The chat helper opens the screen through MyChatActivity.start from a plain
 * FragmentActivity, then waits until the card's action view exists. On the seller side the price
 * is changed in a dialog, and a newly opened chat must show the new price. On the buyer side
 * BackendServer is first patched so the deal awaits delivery, which changes the action the card
 * offers.
 */
package com.jd.jalvadex.chat;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MyChatActivityTest {

    /** The chat about item 1001 with the other side of deal 9001, once its card has loaded. */
    private static MyChatActivity chat(long otherUin) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyChatActivity.start(from, 1001, otherUin);
        // The intent that start recorded on the caller builds the chat, so its extras are the ones
        // start sets.
        MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // sku_type is looked up only after waitFor sees it, because the card loads asynchronously
        // after setup.
        waitFor(() -> chat.findViewById(R.id.sku_type) != null);
        return chat;
    }

    private static String text(MyChatActivity chat, int id) {
        return ((TextView) chat.findViewById(id)).getText().toString();
    }

    @Test
    public void sellerChangesThePriceOfTheUnpaidDeal() {
        SignedIn.asZhangsan();
        MyChatActivity chat = chat(10002);
        assertEquals("改价", text(chat, R.id.sku_type));
        TestSupport.click(chat.findViewById(R.id.sku_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText price = (EditText) dialog.findViewById(R.id.sale_price);
        // The dialog is filled in with the deal's current price. The "1800" typed below is later
        // read back as "1800.00", so prices come back with two decimals.
        assertEquals("1999.00", price.getText().toString());
        price.setText("1800");
        dialog.findViewById(R.id.confirm_btn).performClick();
        // The price change completes asynchronously, so the test waits for its success toast
        // before checking.
        waitFor(() -> "改价成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new chat instance is opened instead of reading the old one, so the price shown has
        // been fetched again from the server.
        assertEquals("1800.00", text(chat(10002), R.id.sku_price));
    }

    @Test
    public void buyerUrgesTheSellerToShip() {
        SignedIn.asLisi();
        // Deal 9001 is set to waitDelivery with reminded at 0, with 10002 as buyer and 10001 as
        // seller, so the buyer's chat with 10001 offers the urge-to-ship action checked below.
        BackendServer.patch("{\"deals\":[{\"dealId\":9001,\"commodityId\":1001,\"sellerUin\":10001,\"buyerUin\":10002,"
                + "\"commodityPrice\":\"1999.00\",\"commodityShippingFee\":\"0\",\"status\":\"waitDelivery\",\"reminded\":0}]}");
        MyChatActivity chat = chat(10001);
        assertEquals("催发货", text(chat, R.id.sku_type));
        TestSupport.click(chat.findViewById(R.id.sku_type));
        waitFor(() -> "已催促卖家发货，请您耐心等待".equals(ShadowToast.getTextOfLatestToast()));
    }
}
