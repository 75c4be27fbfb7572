package com.bralevex.world.passsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bralevex.world.passsizephoto.activity.AlignActivity;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;
import com.bralevex.world.passsizephoto.activity.OrientationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.edit.PaperSize;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Straighten and crop to size, with the crop's size rules; also the walk to the edit screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {
    /** Quadrant colours of the picked photo: top-left, top-right, bottom-left, bottom-right (mid-tones). */
    static final int[] QUADRANTS = {0xFFC85040, 0xFF40A060, 0xFF4060C0, 0xFFB0B0B0};

    /** Launcher → Main → gallery pick (file:// uri of a 400x250 four-colour JPEG) → Orientation. */
    static OrientationActivity orientation() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUADRANTS[i]);
            new Canvas(photo).drawRect(i % 2 * 200, i / 2 * 125, i % 2 * 200 + 200, i / 2 * 125 + 125, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Activity main = AppHost.home(false);
        main.findViewById(R.id.rel_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return (OrientationActivity) AppHost.start(shadowOf(main).getNextStartedActivity());
    }

    /** Presses the screen's Done and starts the screen it opens (after its pause, if any). */
    static Activity done(Activity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.m_done);
        return AppHost.start(AppHost.next(activity));
    }

    /** A tap on the seek bar at the given fraction of its track, as a finger does it. */
    static void touch(SeekBar bar, float fraction) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void assertColour(int expected, int actual) {
        for (int shift = 0; shift <= 24; shift += 8) {
            assertEquals((expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 30);
        }
    }

    @Test
    public void straightenTurnsThePreviewAndCutsTheLargestUprightRectangle() throws Exception {
        AlignActivity align = (AlignActivity) done(orientation());
        // A banner that got no ad is asked for once more, and each failed view is removed.
        assertEquals(0, AppHost.banners(align));
        Bitmap source = OrientationActivity.bitmap;
        Bitmap preview = shown(align.previewImage);
        assertEquals(255, Color.alpha(preview.getPixel(1, 1)));

        SeekBar bar = align.findViewById(R.id.seekBar);
        touch(bar, 0.75f);
        int angle = bar.getProgress() - 45;
        assertTrue("angle " + angle, angle > 15 && angle < 30);
        // The turned picture leaves the corners of the preview empty; its centre stays.
        assertEquals(0, Color.alpha(preview.getPixel(1, 1)));
        assertColour(source.getPixel(source.getWidth() / 2 - 20, source.getHeight() / 2 - 20),
                preview.getPixel(preview.getWidth() / 2 - 20, preview.getHeight() / 2 - 20));

        shadowOf(align).clickMenuItem(R.id.m_done);
        assertEquals(CropActivity.class.getName(), AppHost.next(align).getComponent().getClassName());
        Bitmap cut = AlignActivity.alignedBitmap;
        int w = source.getWidth(), h = source.getHeight();
        double cos = Math.cos(Math.toRadians(angle)), sin = Math.abs(Math.sin(Math.toRadians(angle)));
        double scale = Math.min(w / (w * cos + h * sin), h / (w * sin + h * cos));
        assertEquals(scale * w, cut.getWidth(), 1.5);
        assertEquals(scale * h, cut.getHeight(), 1.5);
        // Each point of the cut is the picture's point turned by the angle about the centre.
        Matrix back = new Matrix();
        back.setRotate(-angle, w / 2f, h / 2f);
        for (float fx : new float[]{0.02f, 0.3f, 0.98f}) {
            for (float fy : new float[]{0.02f, 0.3f, 0.98f}) {
                int x = (int) (fx * cut.getWidth()), y = (int) (fy * cut.getHeight());
                float[] p = {(w - cut.getWidth()) / 2f + x, (h - cut.getHeight()) / 2f + y};
                back.mapPoints(p);
                assertColour(source.getPixel((int) p[0], (int) p[1]), cut.getPixel(x, y));
            }
        }
    }

    /** The crop window has the ratio x:y. */
    static void assertWindow(CropActivity crop, int x, int y) {
        Bitmap window = crop.cropImageView.getCroppedImage();
        assertEquals((double) x / y, (double) window.getWidth() / window.getHeight(), 0.02);
    }

    /** Presses Crop's Done; checks the picture it leaves, the "Show Ads..." pause and that Effects opens. */
    static void cropDone(CropActivity crop, int width, int height) {
        shadowOf(crop).clickMenuItem(R.id.m_done);
        assertEquals(width, CropActivity.croppedResult.getWidth());
        assertEquals(height, CropActivity.croppedResult.getHeight());
        assertTrue(crop.progressDialog.isShowing());
        assertEquals(EffectsActivity.class.getName(), AppHost.next(crop).getComponent().getClassName());
        assertFalse(crop.progressDialog.isShowing());
    }

    @Test
    public void cropShapesTheWindowAndScalesTheCropForEffects() throws Exception {
        OrientationActivity orientation = orientation();
        // Orientation's size dialog, common passport sizes (group 1, open): second row, 35 x 45 mm.
        OrientationActivity.expandableList.performItemClick(null, 3, 0);
        CropActivity crop = (CropActivity) done(done(orientation));
        assertEquals(0, AppHost.banners(crop));
        assertWindow(crop, 35, 45);
        cropDone(crop, 35 * 12, 45 * 12);
        assertColour(QUADRANTS[0], CropActivity.croppedResult.getPixel(20, 20));
        assertColour(QUADRANTS[3], CropActivity.croppedResult.getPixel(400, 520));

        int[] ids = {R.id.rel_freesize, R.id.rel_1to1, R.id.rel_2to3, R.id.rel_4to3, R.id.rel_9to16};
        int[][] ratios = {{8, 5}, {1, 1}, {2, 3}, {4, 3}, {9, 16}};
        for (int i = 0; i < ids.length; i++) {
            crop.findViewById(R.id.cv_Ratio).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(ids[i]).performClick();
            assertFalse(dialog.isShowing());
            assertWindow(crop, ratios[i][0], ratios[i][1]);
        }
    }

    /** Fills Crop's custom size dialog in unit 0 px, 1 mm, 2 cm or 3 in, and presses Yes. */
    static void custom(Dialog dialog, int unit, String width, String height) {
        ((Spinner) dialog.findViewById(R.id.unit_spinner)).setSelection(unit);
        ((EditText) dialog.findViewById(R.id.dimen_width)).setText(width);
        ((EditText) dialog.findViewById(R.id.dimen_height)).setText(height);
        dialog.findViewById(R.id.rel_yes).performClick();
    }

    @Test
    public void cropSizeRules() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
        prefs.edit().putString("prevSize", new PaperSize(612, 612, 1, "", "Kept size", "").toString()).apply();
        CropActivity crop = (CropActivity) done(done(orientation()));
        // No size chosen in Orientation: the size kept from before shapes the window.
        assertWindow(crop, 1, 1);
        assertEquals("Kept size", ((TextView) crop.findViewById(R.id.txt_head)).getText().toString());

        crop.findViewById(R.id.cv_Cutom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        custom(dialog, 0, "", "");
        assertEquals("Please fill the details", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Limits: the screen in pixels, and in mm a twelfth of it (each mm becomes 12 px).
        String warn = crop.getString(R.string.size_warn) + " ";
        int screenWidth = crop.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = crop.getResources().getDisplayMetrics().heightPixels;
        custom(dialog, 0, String.valueOf(screenWidth + 1), "100");
        assertEquals(warn + screenWidth, String.valueOf(crop.widthInput.getError()));
        assertNull(crop.heightInput.getError());
        custom(dialog, 1, "20", String.valueOf(screenHeight / 12 + 1));
        assertEquals(warn + screenHeight / 12, String.valueOf(crop.heightInput.getError()));
        assertTrue(dialog.isShowing());
        assertWindow(crop, 1, 1);
        custom(dialog, 2, "2.5", "3.5"); // 25 x 35 mm
        assertFalse(dialog.isShowing());
        assertWindow(crop, 25, 35);
        cropDone(crop, 25 * 12, 35 * 12);
        crop.findViewById(R.id.cv_Cutom).performClick();
        custom(ShadowDialog.getLatestDialog(), 3, "1.5", "1.9"); // 38 x 48 mm (38.1 and 48.26 cut)
        cropDone(crop, 38 * 12, 48 * 12);

        // A crop with no picture fails: the invalid-ratio dialog, and Effects does not open.
        AlignActivity.alignedBitmap = null;
        CropActivity empty = (CropActivity) AppHost.start(new Intent(crop, CropActivity.class));
        shadowOf(empty).clickMenuItem(R.id.m_done);
        assertEquals(crop.getString(R.string.invalid_ratio_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        assertNull(AppHost.next(empty));
    }
}
