/*
 * Tests the profile page while user 10002 is signed in. On another user's profile it checks the
 * name, the on-sale items in order, the review count, the good-review figure, and that the avatar
 * opens the photo viewer. A review row's two links open the review's detail page and its author's
 * profile. On the user's own profile it checks the share link and the real-name link. find returns
 * the first shown fragment of a given class or fails the test.
 */
package com.jd.jalvadex.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.mine.fragment.CommentFragment;
import com.jd.jalvadex.mine.fragment.OnsaleFragment;
import com.jd.jalvadex.model.OnsaleData;
import com.jd.jalvadex.photo.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonSettingActivityTest {

    @Test
    public void showsAnotherUsersItemsOnSaleAndTheReviewsTheyGot() {
        SignedIn.asLisi();
        // The uin extra is put as a long, so a reader using getLongExtra finds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonSettingActivity.class).putExtra("uin", 10001L);
        PersonSettingActivity activity = Robolectric.buildActivity(PersonSettingActivity.class, intent).setup().get();

        final TextView name = (TextView) activity.findViewById(R.id.person_Name);
        TestSupport.waitFor(() -> "张三".equals(name.getText().toString()));
        final OnsaleFragment onSale = find(activity, OnsaleFragment.class);
        final CommentFragment comments = find(activity, CommentFragment.class);
        // The on-sale and review fragments load separately, so both must be filled before either
        // is checked.
        TestSupport.waitFor(() -> onSale.getAdapter().getItems().size() == 2 && comments.getAdapter().getItems().size() == 2);
        assertEquals(1001L, ((OnsaleData) onSale.getAdapter().getItems().get(0)).commodityId);
        assertEquals(1003L, ((OnsaleData) onSale.getAdapter().getItems().get(1)).commodityId);
        assertEquals("评价(2)", ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
        // good_common holds the good-review figure, here 1 of the 2 reviews loaded.
        assertEquals("1", ((TextView) comments.getView().findViewById(R.id.good_common)).getText().toString());

        activity.findViewById(R.id.iv_person).performClick();
        assertEquals(PhotoViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewOpensItsDetailPageAndItsAuthorsProfile() {
        SignedIn.asLisi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonSettingActivity.class).putExtra("uin", 10001L);
        PersonSettingActivity activity = Robolectric.buildActivity(PersonSettingActivity.class, intent).setup().get();
        final CommentFragment comments = find(activity, CommentFragment.class);
        // The base URL is awaited too, since the review detail link is built from it and the page
        // holds an empty base until that loads.
        TestSupport.waitFor(() -> comments.getAdapter().getItems().size() == 2 && !activity.getCommentBaseUrl().isEmpty());
        android.support.v7.widget.RecyclerView list = comments.getRecyclerView();
        // The RecyclerView is measured and laid out at 720 by 1280 by hand; without a layout pass
        // no rows are bound and findViewByPosition returns null.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        android.view.View newest = list.getLayoutManager().findViewByPosition(0);

        newest.findViewById(R.id.ly_head_right).performClick();
        assertEquals("http://m.jalvadex.com/commentDetail.html?commentId=1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        newest.findViewById(R.id.user_head).performClick();
        // The author's avatar opens that user's profile, passed as the uin extra, here 10002.
        assertEquals(10002L, shadowOf(activity).getNextStartedActivity().getLongExtra("uin", 0));
    }

    @Test
    public void ownProfileSharesItsPageAndSendsAnUnverifiedOwnerToRealName() {
        SignedIn.asLisi();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonSettingActivity.class).putExtra("uin", 10002L);
        PersonSettingActivity activity = Robolectric.buildActivity(PersonSettingActivity.class, intent).setup().get();
        final TextView name = (TextView) activity.findViewById(R.id.person_Name);
        TestSupport.waitFor(() -> "李四".equals(name.getText().toString()));

        TestSupport.click(activity.findViewById(R.id.iv_setting_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        com.jd.jalvadex.share.ShareBean bean = share.getParcelableExtra("shareBean");
        // The shared URL is the mobile host followed by the profile page path, with the profile's
        // own uin as ouin.
        assertEquals(com.jd.jalvadex.config.UrlConfig.jalvadexMobileHost + "personalSet.html?ouin=10002", bean.url);

        // The profile owner is not yet verified, so the status row opens the real-name page,
        // passed as the url extra.
        activity.findViewById(R.id.real_status).performClick();
        assertEquals("https://m.jalvadex.com/realName.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    private static <T extends Fragment> T find(PersonSettingActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Throwing an AssertionError with the fragment's name makes a missing fragment fail the
        // test clearly rather than with a null pointer.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
