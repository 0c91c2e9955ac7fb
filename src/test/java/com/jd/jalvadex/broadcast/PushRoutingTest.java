package com.jd.jalvadex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.broadcast.intent.IntentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unknownOrMissingEventOpensHome() throws Exception {
        assertEquals(MainActivity.class.getName(), IntentRouter.buildIntents(app, "{\"eventType\":\"99\"}")[0].getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), IntentRouter.buildIntents(app, "")[0].getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
