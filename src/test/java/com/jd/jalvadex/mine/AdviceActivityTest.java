/*
 * Tests the feedback form. setUp signs in, grants storage and camera permissions so the add-photo
 * tile goes straight to the picker, and builds the activity. The tests cover a full submit stored
 * on the backend, the character counter, refusal of blank text, a failed photo upload that blocks
 * submitting, and removing a photo from its preview. Helpers drive the shared steps: pick feeds a
 * file through picker and upload, chooseType opens the type dialog and taps a row, and feedbacks
 * reads the stored feedback back from the backend.
 */
package com.jd.jalvadex.mine;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    private AdviceActivity activity;

    @Before
    public void setUp() {
        SignedIn.asZhangsan();
        // Permissions are granted up front so a tap on the add tile opens the picker at once
        // instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The activity is built after sign-in and permissions, since it may read both when it
        // starts.
        activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
    }

    @Test
    public void feedbackWithTypeTextAndPhotoIsStored() throws Exception {
        chooseType(1);
        assertEquals("体验问题", ((TextView) activity.findViewById(R.id.text1)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_advice)).setText("搜索结果加载太慢");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        // A real 32 by 32 PNG is written so the upload has a decodable image file to send.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // A hidden re-upload button on the photo tile means its upload succeeded.
        assertEquals(View.GONE, pick(photo).findViewById(R.id.re_upload).getVisibility());

        TestSupport.click(activity.findViewById(R.id.submit));
        // The activity finishes only after a successful submit, so waiting for that ensures the
        // feedback is stored before the backend is read.
        waitFor(activity::isFinishing);
        JsonArray stored = feedbacks();
        assertEquals(1, stored.size());
        JsonObject feedback = stored.get(0).getAsJsonObject();
        assertEquals("搜索结果加载太慢", feedback.get("msg").getAsString());
        // classId is the backend id of the chosen type, 2 for the type at list position 1, not the
        // position itself.
        assertEquals(2, feedback.get("classId").getAsInt());
        assertEquals(1, feedback.getAsJsonArray("images").size());
    }

    @Test
    public void counterShowsTheLengthAfterEachEdit() {
        EditText advice = (EditText) activity.findViewById(R.id.et_advice);
        TextView count = (TextView) activity.findViewById(R.id.text_num);
        advice.setText("搜索结果加载太慢");
        // The counter counts characters, not bytes: eight characters give 8/500, deleting the
        // range 6 to 8 leaves 6, and replacing two characters with two more keeps 6, so it updates
        // on every kind of edit.
        assertEquals("8/500", count.getText().toString());
        advice.getText().delete(6, 8);
        assertEquals("6/500", count.getText().toString());
        advice.getText().replace(0, 2, "列表");
        assertEquals("6/500", count.getText().toString());
    }

    @Test
    public void emptyTextIsRefusedBeforeAnyRequest() throws Exception {
        chooseType(0);
        ((EditText) activity.findViewById(R.id.et_advice)).setText("   ");
        TestSupport.click(activity.findViewById(R.id.submit));
        assertEquals("请填写问题详细描述", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // An empty backend list shows the refusal happened before any request was sent.
        assertEquals(0, feedbacks().size());
    }

    @Test
    public void photoThatFailsToUploadHoldsTheSubmit() throws Exception {
        chooseType(0);
        ((EditText) activity.findViewById(R.id.et_advice)).setText("图片传不上去");
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        BackendServer.reset(); // the server no longer knows the session: the upload is refused
        // A visible re-upload button marks the tile whose upload failed.
        assertEquals(View.VISIBLE, pick(photo).findViewById(R.id.re_upload).getVisibility());
        TestSupport.click(activity.findViewById(R.id.submit));
        // Submit checks the photos first, so a failed upload stops it with a toast and nothing is
        // stored.
        assertEquals("图片上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        assertEquals(0, feedbacks().size());
    }

    @Test
    public void photoIsRemovedFromItsPreview() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // Tapping a picked photo opens its preview for a result rather than the picker.
        pick(photo).performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        com.jd.jalvadex.pic.PubGoodsImagePreviewAct preview = Robolectric.buildActivity(
                com.jd.jalvadex.pic.PubGoodsImagePreviewAct.class, open.intent).setup().get();
        preview.findViewById(R.id.preview_delete).performClick();
        assertTrue(preview.isFinishing());
        // The preview's result is handed back by hand, as the framework would when the preview
        // finishes.
        shadowOf(activity).receiveResult(open.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        RecyclerView pics = (RecyclerView) activity.findViewById(R.id.picListRec);
        // With the photo removed, only the add tile is left, and it shows its add icon again.
        assertEquals(1, pics.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, TestSupport.row(pics, 0).findViewById(R.id.add_pic).getVisibility());
    }

    /** The add tile asks for permissions, which opens the picker; the picked file uploads. Returns its tile. */
    private View pick(File file) {
        final RecyclerView pics = (RecyclerView) activity.findViewById(R.id.picListRec);
        // While no photo is present, row 0 is the add tile.
        TestSupport.row(pics, 0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        // The picker's result carries the chosen file paths as a string list under
        // SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // The wait covers both the new row count, photo plus add tile, and the photo tile's close
        // icon, which shows once that tile is bound.
        waitFor(() -> pics.getAdapter().getItemCount() == 2
                && TestSupport.row(pics, 0).findViewById(R.id.close_icon).getVisibility() == View.VISIBLE);
        return TestSupport.row(pics, 0);
    }

    /** The type row opens the type dialog once the types have loaded; a tap on a row picks it. */
    private void chooseType(int position) {
        TestSupport.click(activity.findViewById(R.id.rl_problem_type));
        // A one-element array lets the polling lambda hand the found dialog back out.
        final DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // The dialog list is scanned on every poll, since the dialog is added only once
                // the types have loaded.
                if (fragment instanceof DialogFragment) dialog[0] = (DialogFragment) fragment;
            }
            // A non-null view means the dialog's layout is inflated, so its type rows can be
            // found.
            return dialog[0] != null && dialog[0].getView() != null;
        });
        TestSupport.row((RecyclerView) dialog[0].getView().findViewById(R.id.type_list), position).findViewById(R.id.textView).performClick();
    }

    private static JsonArray feedbacks() throws Exception {
        try (InputStreamReader in = new InputStreamReader(
                new URL(BackendServer.get().url() + "/_backend/feedbacks").openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("data");
        }
    }
}
