/*
 * Robolectric tests that drive the app's start flow. On a first run it goes from privacy agreement
 * to welcome pages to the tab screen; on a later run it goes from splash ad, either skipped or
 * tapped, to the tab screen. The PrefUtils first-run flag picks the path and is set before launch.
 * launch runs the InitService that the Application started, then builds whatever activity the
 * manifest marks as launcher. idle advances the main looper after each step so that posted work
 * runs. screenshot and runInitService are also used by other test classes.
 */
package com.jd.jalvadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.jd.jalvadex.activity.WebWrapperActivity;
import com.jd.jalvadex.activity.WelcomeActivity;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.base.InitService;
import com.jd.jalvadex.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * The start command: launches the manifest's launcher activity inside the app's Application with the backend
 * stand-in running, follows the start flow to the tab screen and writes screenshots to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    /**
     * The Application Robolectric built from the manifest; it is fetched fresh in setUp because
     * each test gets a new one.
     */
    private Application app;

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunShowsPrivacyThenWelcomeThenTabs() {
        assertTrue(app instanceof BaseApplication);
        ActivityController<? extends Activity> main = launch();
        Activity activity = main.get();
        View privacy = activity.findViewById(R.id.tv_privacy_agree);
        assertNotNull(privacy);
        screenshot(activity, "01_first_run_privacy");

        TestSupport.click(privacy);
        // The launcher only records the start of the welcome screen. The test builds
        // WelcomeActivity from that recorded intent and pauses and stops the launcher, as moving
        // to another screen would.
        Intent welcomeIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        main.pause().stop();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup();
        screenshot(welcome.get(), "02_first_run_welcome");
        ViewPager pager = (ViewPager) welcome.get().findViewById(R.id.viewpager);
        // Jumps to the third page (index 2) without animation; idle lets the pager attach and lay
        // out that page before it is touched.
        pager.setCurrentItem(2, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // only the last page's picture listens: touching it ends the welcome pages
            touch(pager.getChildAt(i).findViewById(R.id.image));
        }
        // Ending the welcome pages both finishes the screen and clears the first-run flag, so the
        // next start skips privacy and welcome.
        assertTrue(welcome.get().isFinishing());
        assertFalse(PrefUtils.getFirst(app));

        // Bringing the stopped launcher back to the foreground is what moves it on to the tabs
        // once the welcome screen has gone.
        main.restart().start().resume();
        idle();
        assertTabScreen(activity);
        screenshot(activity, "03_first_run_tabs");
    }

    @Test
    public void laterRunShowsSplashAdAndSkipGoesToTabs() {
        // With the first-run flag cleared, the launch shows no privacy view. The skip button only
        // becomes visible once the ad is loaded on another thread, hence waitFor rather than a
        // fixed idle.
        PrefUtils.setFirst(app, false);
        ActivityController<? extends Activity> main = launch();
        Activity activity = main.get();
        TestSupport.waitFor(() -> {
            View skip = activity.findViewById(R.id.skip_btn);
            return skip != null && skip.getVisibility() == View.VISIBLE;
        });
        assertNull(activity.findViewById(R.id.tv_privacy_agree));
        screenshot(activity, "04_later_run_splash_ad");

        activity.findViewById(R.id.skip_btn).performClick();
        idle();
        // findViewById returning null means the splash container was taken out of the view tree,
        // not merely hidden.
        assertNull(activity.findViewById(R.id.fl_splash));
        assertTabScreen(activity);
        screenshot(activity, "05_later_run_tabs");
    }

    @Test
    public void tappingTheSplashAdOpensItsPageAndClosingItGoesToTabs() {
        PrefUtils.setFirst(app, false);
        Activity activity = launch().get();
        TestSupport.waitFor(() -> {
            View skip = activity.findViewById(R.id.skip_btn);
            return skip != null && skip.getVisibility() == View.VISIBLE;
        });
        activity.findViewById(R.id.iv_ad).performClick();
        // Tapping the ad records a start of WebWrapperActivity; its url extra must end with the
        // ad's page path.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebWrapperActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/activity/spring.html"));

        WebWrapperActivity landing = Robolectric.buildActivity(WebWrapperActivity.class, page).setup().get();
        landing.findViewById(R.id.iv_close).performClick();
        assertTrue(landing.isFinishing());
        // After the page finishes, idle gives the launcher time to drop the splash and show the
        // tabs.
        idle();
        assertNull(activity.findViewById(R.id.fl_splash));
        assertTabScreen(activity);
    }

    /** Runs the set-up service the Application started (IM, push, share SDKs), as the device would. */
    public static void runInitService(Application app) {
        // Robolectric records services the Application starts but does not run them. This takes
        // the recorded intent and handles it on the calling thread. getNextStartedService consumes
        // the intent, so a second call for the same Application finds none.
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(InitService.class.getName(), init.getComponent().getClassName());
        Robolectric.buildIntentService(InitService.class, init).create().handleIntent();
    }

    /** Launches the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch() {
        runInitService(app);
        // setPackage limits the query to this app, and exactly one launcher activity must match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, launchers.size());
        String name = launchers.get(0).activityInfo.name;
        intent.setClassName(app, name);
        try {
            // Loading the manifest's class name by reflection makes the test follow whichever
            // activity is the launcher; the cast is unchecked, hence the suppression.
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The activity is cast to MainActivity, so this throws unless the launcher activity is
     * MainActivity. The tab bar must be showing with exactly five children.
     */
    private static void assertTabScreen(Activity activity) {
        View tabs = activity.findViewById(R.id.tablayout);
        assertNotNull(tabs);
        assertTrue(tabs.isShown());
        assertEquals(5, ((android.view.ViewGroup) tabs).getChildCount());
        assertTrue(((MainActivity) activity).getHomeFragment() != null);
    }

    /**
     * Moves the paused main looper's clock on by 300 ms and runs what falls due, so delays longer
     * than that need another call or waitFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Only an ACTION_DOWN at (10,10) in the view's own coordinates is sent, with no up event. It
     * reaches handlers that act on touch-down, not click listeners.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    static void screenshot(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        // Under the class qualifiers, xhdpi is 2 pixels per dp, so a full-screen decor view is
        // 720x1280. A view not yet laid out has width 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory the tests run in; mkdirs simply returns
        // false when the folder already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
