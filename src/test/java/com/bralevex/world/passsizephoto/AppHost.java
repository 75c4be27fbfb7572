package com.bralevex.world.passsizephoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import androidx.core.content.FileProvider;

/**
 * The app's host: starts the activity the manifest marks MAIN/LAUNCHER under Robolectric, through its real
 * lifecycle, follows the activities it starts until the home screen, and saves a PNG of each screen under
 * target/screens. Run with the README's start command; the test runs do not include it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final String HOME = "com.bralevex.world.passsizephoto.activity.MainActivity";

    @Test
    public void start() throws Exception {
        home(true);
    }

    /** Starts the launcher activity and follows it to the home screen, which it returns. */
    public static Activity home(boolean save) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
        Intent intent = new Intent(launch).setClassName(context, found.get(0).activityInfo.name);
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Activity activity = start(intent);
            if (save) System.out.println("screen " + screen + ": " + save(activity, screen));
            if (activity.getClass().getName().equals(HOME)) return activity;
            intent = next(activity);
        }
        throw new AssertionError("the home screen was not reached");
    }

    /**
     * Storage as on a device, for tests that save or share files: the public DCIM folder lies inside
     * external storage (FileProvider's external-path), and FileProvider forgets the roots it cached
     * for an earlier test's folders.
     */
    public static void deviceStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Starts one activity from its intent, as the system does, and lets its posted work run. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** How many ad views the screen's banner container holds. */
    public static int banners(Activity activity) {
        return ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount();
    }

    /** The activity this one starts: by itself after its pauses, or else through its "start" view. */
    public static Intent next(Activity activity) {
        for (int second = 0; second < 10; second++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        int id = activity.getResources().getIdentifier("btn_start", "id", activity.getPackageName());
        View start = id == 0 ? null : activity.findViewById(id);
        if (start == null) return null;
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Draws the activity's window into target/screens/N-Name.png and returns its path. */
    public static String save(Activity activity, int screen) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
