/*
 * Robolectric tests that follow the app's launch and navigation path: Splash's retry, Back from
 * Main into Start, Start's rate, settings and review actions, and Main's in-app update check.
 * External Play services are swapped for Play's testing fakes by assigning public fields on the
 * activities. For the review fake this happens after Start is running, and for the update fake it
 * happens between create() and start(), before the fake would be used. Each fake is subclassed to
 * record the arguments it receives, and those recorded values are what the assertions check.
 */
package com.bralevex.world.passsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.MainActivity;
import com.bralevex.world.passsizephoto.activity.SplashActivity;
import com.bralevex.world.passsizephoto.activity.StartActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /** launcher → Splash (retry) → Start (rate, settings, review dialog) → Main; Back from Main → Start. */
    @Test
    public void startTheApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Main is reached first so that its three entry cards can be checked, and it is reused
        // later for Back.
        Activity main = AppHost.home(false);
        for (int id : new int[]{R.id.rel_camera, R.id.rel_gallery, R.id.rel_creation}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }

        // Splash's retry view restarts Splash with its own launch intent.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = AppHost.start(launch);
        splash.findViewById(R.id.txt_retry).performClick();
        assertTrue(splash.isFinishing());
        Intent restart = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the restart repeats Splash's own launch.
        assertTrue(restart.filterEquals(splash.getIntent()));

        main.onBackPressed();
        Intent toStart = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), toStart.getComponent().getClassName());
        StartActivity start = (StartActivity) AppHost.start(toStart);

        // Both the web URL and the market URL end in this details path with the app's package
        // name.
        String page = "details?id=" + context.getPackageName();
        start.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/" + page, rate.getDataString());
        // No browser: the store app's market page instead.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);
        shadowOf(start.getApplication()).checkActivities(true);
        start.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://" + page, shadowOf(start).getNextStartedActivity().getDataString());
        // Checking is turned off again so that later starts, such as the settings screen, are
        // recorded instead of throwing.
        shadowOf(start.getApplication()).checkActivities(false);

        start.findViewById(R.id.btn_settings).performClick();
        assertEquals("android.settings.DATA_ROAMING_SETTINGS", shadowOf(start).getNextStartedActivity().getAction());

        // Back asks for a review: "no" only closes the dialog.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_rate_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
        // "no" starts nothing and leaves Start open.
        assertNull(shadowOf(start).getNextStartedActivity());

        // "yes" with the served library (no Play Store here): the dialog closes, nothing breaks.
        start.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rate_yes).performClick();
        // Idling runs any queued callbacks of the review request before the dialog state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        // "yes" with Play's fake review manager: the review flow is launched with the requested info.
        List<ReviewInfo> launched = new ArrayList<>();
        // The subclass records each ReviewInfo passed to launchReviewFlow and then defers to the
        // fake's own behaviour.
        start.reviewManager = new FakeReviewManager(context) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
                launched.add(info);
                return super.launchReviewFlow(activity, info);
            }
        };
        start.reviewTask = start.reviewManager.requestReviewFlow();
        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, launched.size());
        assertEquals(start.reviewTask.getResult(), launched.get(0));
        // The review flow's end closes the app's root screen.
        assertTrue(start.isFinishing());
    }

    /** an available update starts the immediate flow (request 123); each result shows its toast. */
    @Test
    public void inAppUpdate() throws Exception {
        Intent intent = AppHost.home(false).getIntent();
        List<Integer> requests = new ArrayList<>();
        // Only create() runs at first, so updateManager can be replaced before start() and
        // resume() use it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        MainActivity main = controller.get();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(main) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int request) {
                requests.add(request);
                return super.startUpdateFlowForResult(info, type, activity, request);
            }
        };
        // Makes an update with version code 2 available, allowing immediate updates, so Main's
        // check finds it and starts the immediate flow.
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        main.updateManager = fake;
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isImmediateFlowVisible());
        assertEquals(123, (int) requests.get(0));

        // The result codes are Activity.RESULT_CANCELED (0), Activity.RESULT_OK (-1) and 1, and
        // each toast shows its code.
        main.onActivityResult(123, Activity.RESULT_CANCELED, null);
        assertEquals("Update canceled by user! Result Code: 0", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(123, Activity.RESULT_OK, null);
        assertEquals("Update success! Result Code: -1", ShadowToast.getTextOfLatestToast());
        // Counts the update requests before the failure, so that the retry can be measured as
        // exactly one more.
        int before = requests.size();
        main.onActivityResult(123, 1, null);
        assertEquals("Update Failed! Result Code: 1", ShadowToast.getTextOfLatestToast());
        // After a failure the update is asked for again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, requests.size());
    }
}
