/*
 * Checks the ID card camera screens. CameraLauncher builds the intent for side "0", and the test
 * captures it from a plain host activity and replays it to start IDCameraActivity, whose title
 * must show the front-side hint. MessageActivity must show its notice and then finish on its own.
 */
package com.jd.idcard.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.jalvadex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDCameraActivityTest {

    @Test
    public void frontSideScreenStartsWithItsHint() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CameraLauncher.launch(host, "0");
        Intent intent = shadowOf(host).getNextStartedActivity();
        IDCameraActivity camera = Robolectric.buildActivity(IDCameraActivity.class, intent).setup().get();
        // The title view id is looked up by name at run time through ImageUtils.getResourceId
        // rather than through a generated R field.
        TextView title = (TextView) camera.findViewById(ImageUtils.getResourceId(camera, "idtitle", "id", ""));
        assertEquals("身份证正面", title.getText().toString());
    }

    @Test
    public void frontSideNoticeClosesItself() {
        MessageActivity notice = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The notice text is found by position: the first child of the first child of the content
        // view, so a change to that layout's nesting breaks this lookup.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("正面拍摄成功，请翻转身份证拍摄背面", text.getText().toString());
        // Passes only once the activity finishes itself, with no user action.
        TestSupport.waitFor(notice::isFinishing);
    }
}
