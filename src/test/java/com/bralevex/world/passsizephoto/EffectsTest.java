/*
 * Drives the Effects screen under Robolectric with native graphics, reaching it from Orientation
 * through three EditTest steps. For each of six tiles it opens the seek bar, drags it, waits in
 * processed() for the background run, and measures pixels of the new result against the first
 * photo. It then checks that cancel brings the photo back, that exposure follows a stop formula,
 * and that a tile keeps its own value when tiles are switched. Last, the Done item hands the
 * adjusted bitmap on to Border. The static EffectsActivity.sharedBitmap is read throughout as the
 * current result.
 */
package com.bralevex.world.passsizephoto;

import static com.bralevex.world.passsizephoto.EditTest.assertColour;
import static com.bralevex.world.passsizephoto.EditTest.done;
import static com.bralevex.world.passsizephoto.EditTest.orientation;
import static com.bralevex.world.passsizephoto.EditTest.shown;
import static com.bralevex.world.passsizephoto.EditTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bralevex.world.passsizephoto.activity.BorderActivity;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.ToIntFunction;

/** Adjust effects: each tile's seek bar recomputes the cropped photo; cancel, ok, Done → Border. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    /** Waits for the "Processing image…" run on its worker thread to end and its result to be shown. */
    static void processed() throws InterruptedException {
        // The latest dialog is taken to be the processing one. The loop sleeps 20 ms so the worker
        // thread can run, then idles the main looper so the result and the dismiss it posted get
        // executed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Stops after 20 s of wall time, so a stuck run fails the assertFalse below instead of
        // hanging the test.
        for (long end = System.currentTimeMillis() + 20000; dialog.isShowing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void effectsRecomputeTheCroppedPhotoAndGoOnToBorder() throws Exception {
        // Three EditTest.done steps from orientation() must end on Effects, as the cast requires.
        EffectsActivity effects = (EffectsActivity) done(done(done(orientation())));
        // A banner that got no ad is asked for once more, and each failed view is removed.
        assertEquals(0, AppHost.banners(effects));
        // The untouched photo, kept as the baseline each measure compares against, because
        // sharedBitmap is replaced after every run.
        Bitmap photo = EffectsActivity.sharedBitmap;
        SeekBar bar = effects.findViewById(R.id.seekbar);
        View panel = effects.findViewById(R.id.seekbar_lay);
        // Reddish top-left (1,1), greenish top-right (3,1) and grey bottom-right (3,3) quarters of the photo.
        ToIntFunction<Bitmap> light = b -> sum(at(b, 1, 1));
        // The green gap between the greenish right quarter and the reddish left one, which more
        // contrast should widen.
        ToIntFunction<Bitmap> contrast = b -> Color.green(at(b, 3, 1)) - Color.green(at(b, 1, 1));
        // The red–blue gap at the reddish quarter, negated. Pulling saturation down narrows the
        // gap toward grey, so this value rises toward 0.
        ToIntFunction<Bitmap> grey = b -> -Math.abs(Color.red(at(b, 1, 1)) - Color.blue(at(b, 1, 1)));
        // Red minus blue on the grey quarter, which should grow when the white-balance bar is
        // pushed to its end.
        ToIntFunction<Bitmap> warm = b -> Color.red(at(b, 3, 3)) - Color.blue(at(b, 3, 3));
        // The largest red jump between neighbours over 12 columns around the vertical centre line,
        // a quarter of the way down, where the reddish and greenish quarters meet.
        ToIntFunction<Bitmap> edge = b -> {
            int step = 0, y = b.getHeight() / 4;
            for (int x = b.getWidth() / 2 - 6; x < b.getWidth() / 2 + 6; x++) {
                step = Math.max(step, Math.abs(Color.red(b.getPixel(x + 1, y)) - Color.red(b.getPixel(x, y))));
            }
            return step;
        };
        int[] tiles = {R.id.rel_brightness, R.id.rel_contrast, R.id.rel_saturation, R.id.rel_whitebalance,
                R.id.rel_sharpness, R.id.rel_exposure};
        // Drag targets as fractions of the track, in the same order as tiles and measures. All go
        // to the far end except saturation, which goes to 0; exposure reuses the brightness
        // measure.
        float[] to = {1, 1, 0, 1, 1, 1};
        List<ToIntFunction<Bitmap>> measures = List.of(light, contrast, grey, warm, edge, light);
        for (int i = 0; i < tiles.length; i++) {
            ToIntFunction<Bitmap> measure = measures.get(i);
            effects.findViewById(tiles[i]).performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            // Every tile opens at 50, the neutral middle that cancel also returns to.
            assertEquals(50, bar.getProgress());
            touch(bar, to[i]);
            processed();
            Bitmap out = EffectsActivity.sharedBitmap;
            assertSame(out, shown(effects.imageView));
            // Each effect must move its measure more than 40 past the baseline; the message prints
            // both values.
            assertTrue("effect " + i + ": " + measure.applyAsInt(photo) + " -> " + measure.applyAsInt(out),
                    measure.applyAsInt(out) > measure.applyAsInt(photo) + 40);
            // Cancel puts the value back to 50 and recomputes the photo as it was.
            effects.findViewById(R.id.btn_cancel).performClick();
            processed();
            assertEquals(50, bar.getProgress());
            // The left quarter and the centre column on the top quarter row are compared with the
            // baseline photo.
            assertColour(at(photo, 1, 1), at(shown(effects.imageView), 1, 1));
            assertColour(at(photo, 2, 1), at(shown(effects.imageView), 2, 1));
        }

        // Exposure spans FilterFactory's -4..4 stops: 12.5 bar steps to a stop.
        effects.findViewById(R.id.rel_exposure).performClick();
        touch(bar, 0.6f);
        processed();
        // Converts the bar position to a factor: if the drag leaves progress 60, that is (60 − 50)
        // / 12.5 = 0.8 stops and a factor of 2^0.8 ≈ 1.74.
        double gain = Math.pow(2, (bar.getProgress() - 50) / 12.5);
        // The reddish quarter's green must match the baseline green times that factor, within 4
        // levels.
        assertEquals(Color.green(at(photo, 1, 1)) * gain, Color.green(at(shown(effects.imageView), 1, 1)), 4);
        effects.findViewById(R.id.btn_cancel).performClick();
        processed();

        // A tile reopens the seek bar at its own stored value.
        effects.findViewById(R.id.rel_brightness).performClick();
        touch(bar, 0.8f);
        processed();
        // This brightness value is not cancelled, so it stays applied while the other tiles are
        // visited.
        int brightness = bar.getProgress();
        effects.findViewById(R.id.rel_contrast).performClick();
        // Contrast was reset to 50 by cancel in the loop, so it reopens there even though
        // brightness has moved.
        assertEquals(50, bar.getProgress());
        effects.findViewById(R.id.rel_brightness).performClick();
        assertEquals(brightness, bar.getProgress());
        // No cancel followed the brightness drag, so sharedBitmap still holds the brightened
        // result.
        Bitmap adjusted = EffectsActivity.sharedBitmap;
        assertTrue(light.applyAsInt(adjusted) > light.applyAsInt(photo) + 40);
        // Ok hides the panel once it has slid away.
        effects.findViewById(R.id.btn_ok).performClick();
        // Two seconds of looper time let the slide-out animation finish before GONE is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, panel.getVisibility());

        shadowOf(effects).clickMenuItem(R.id.m_done);
        // The progress dialog stays up from Done until the next screen has been started.
        assertTrue(effects.progressDialog.isShowing());
        // The activity Effects starts next must be Border.
        BorderActivity border = (BorderActivity) AppHost.start(AppHost.next(effects));
        assertEquals(0, AppHost.banners(border));
        assertFalse(effects.progressDialog.isShowing());
        // Border shows this very bitmap object, checked by identity.
        assertSame(adjusted, shown((ImageView) border.findViewById(R.id.image)));
    }

    /** The pixel at quarter steps (qx/4, qy/4) of the picture. */
    static int at(Bitmap b, int qx, int qy) {
        // Integer arithmetic: for a width of 200, qx 1 gives x 50 and qx 3 gives 150. qx or qy of
        // 4 would fall outside the bitmap.
        return b.getPixel(qx * b.getWidth() / 4, qy * b.getHeight() / 4);
    }

    static int sum(int colour) {
        // 0 to 765; alpha is ignored.
        return Color.red(colour) + Color.green(colour) + Color.blue(colour);
    }
}
