/*
 * Exercises the Eraser screen and its hand-off to Smooth. Every test first calls openEraser, which
 * paints a three-colour photo, starts Effects on it and opens Eraser for request 223. The tests
 * then send synthetic touches to the mask view and read back pixels of the bitmap it shows. Fills
 * that run on a worker thread are awaited through waitFor, which polls a condition such as
 * floodFilling or a counter while idling the main looper. Done yields Smooth for request 224, and
 * RESULT_OK is handed back through Eraser to Effects. The three fields hold what openEraser set
 * up.
 */
package com.bralevex.world.passsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;
import com.bralevex.world.passsizephoto.activity.EraserActivity;
import com.bralevex.world.passsizephoto.activity.SmoothActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.edit.PhotoMaskView;

/**
 * Effects → Eraser → Done → Smooth, and Smooth → RESULT_OK through Eraser to Effects.
 * The photo is 236x150, so with the 42 px margin the mask view edits a 320x234 bitmap at scale 1:
 * photo (x, y) is mask (x + 42, y + 42). Mask: band B rows 42..71, background A rows 72..191, red
 * subject x 122..197, y 92..171.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserTest {
    /**
     * A is the background, B the lighter top band and RED the subject. B is exactly 40 above A in
     * each channel, which the threshold test relies on.
     */
    static final int A = Color.rgb(32, 64, 192), B = Color.rgb(72, 104, 232), RED = Color.rgb(200, 30, 30);

    /**
     * Effects is the activity that receives Eraser's result in the smoothing test.
     */
    Activity effects;
    Intent eraserIntent;
    EraserActivity eraser;

    @Test
    public void eraseBackgroundThenDoneOpensSmooth() throws Exception {
        openEraser();
        // A banner that got no ad is asked for once more, and each failed view is removed.
        assertEquals(0, AppHost.banners(eraser));
        // 236 + 2·42 = 320 and 150 + 2·42 = 234.
        assertEquals(320, mask().getWidth());
        assertEquals(234, mask().getHeight());
        // (10, 10) lies in the 42 px margin, which is transparent.
        assertEquals(0, Color.alpha(pixel(10, 10)));
        // Mask (60, 150) is photo (18, 108), on background A.
        assertEquals(A, pixel(60, 150));
        // Mask (160, 150) is photo (118, 108), inside the red subject.
        assertEquals(RED, pixel(160, 150));

        click(R.id.auto_btn);
        // One tap on the background clears it as a single region. (250, 180) is photo (208, 138),
        // on the far side of the subject, yet it is cleared by the same fill.
        tap(60, 150);
        assertEquals(0, Color.alpha(pixel(60, 150)));
        assertEquals(0, Color.alpha(pixel(250, 180)));
        assertEquals(RED, pixel(160, 150));

        Intent smooth = done();
        assertEquals(SmoothActivity.class.getName(), smooth.getComponent().getClassName());
        // The cut drops the margin, so mask (60, 150) becomes (18, 108) and mask (160, 150)
        // becomes (118, 108).
        Bitmap cut = EraserActivity.resultBitmap;
        assertEquals(236, cut.getWidth());
        assertEquals(150, cut.getHeight());
        assertEquals(0, Color.alpha(cut.getPixel(18, 108)));
        assertEquals(RED, cut.getPixel(118, 108));

        // Done before the delayed import has set up the mask view does nothing.
        EraserActivity early = (EraserActivity) AppHost.start(eraserIntent);
        shadowOf(early).clickMenuItem(R.id.m_done);
        assertFalse(early.isFinishing());
    }

    @Test
    public void smoothEdgesAndReturnTheCutOutToEffects() throws Exception {
        openEraser();
        click(R.id.auto_btn);
        tap(60, 150);
        // Two taps on the background button: the first shows tbg2, as the zoom test below checks,
        // so the second lands on tbg3, which Smooth must show.
        click(R.id.btn_bg);
        click(R.id.btn_bg);
        Intent smoothIntent = done();
        SmoothActivity smooth = (SmoothActivity) AppHost.start(smoothIntent);
        // Smooth shows the background the Eraser showed at Done.
        assertEquals(background(R.drawable.tbg3), shown(smooth.backgroundImage).getPixel(0, 0));
        Bitmap cut = EraserActivity.resultBitmap;
        assertSame(cut, shown(smooth.mainImage));
        // Photo column 82 is two pixels inside the subject's left edge at 80, so it is fully
        // opaque before smoothing.
        assertEquals(255, Color.alpha(cut.getPixel(82, 108)));

        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand.
        // The smoothing finishes off the main thread, so the test waits until processedBitmap is a
        // new, non-null bitmap.
        smooth.smoothSeekBar.setProgress(3);
        shadowOf(smooth.smoothSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(smooth.smoothSeekBar);
        waitFor(() -> SmoothActivity.processedBitmap != cut && SmoothActivity.processedBitmap != null);
        Bitmap smoothed = SmoothActivity.processedBitmap;
        assertSame(smoothed, shown(smooth.mainImage));
        int edge = Color.alpha(smoothed.getPixel(82, 108));
        // The pixel two columns inside the edge must become partly transparent at smoothing 3.
        assertTrue("edge alpha " + edge, edge > 0 && edge < 255);
        assertEquals(RED, smoothed.getPixel(118, 108));
        assertEquals(0, Color.alpha(smoothed.getPixel(18, 108)));

        shadowOf(smooth).clickMenuItem(R.id.m_done);
        idle();
        assertTrue(smooth.saved);
        assertTrue(smooth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(smooth).getResultCode());

        // receiveResult hands each result back by hand: Smooth's OK goes to Eraser, which finishes
        // with OK, and that goes to Effects.
        shadowOf(eraser).receiveResult(smoothIntent, Activity.RESULT_OK, null);
        assertTrue(eraser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        shadowOf(effects).receiveResult(eraserIntent, Activity.RESULT_OK, null);
        // Effects takes the smoothed bitmap object itself as both its shared and its shown image.
        assertSame(smoothed, EffectsActivity.sharedBitmap);
        assertSame(smoothed, shown(effects.findViewById(R.id.imageView)));
    }

    @Test
    public void autoModeClearsTheSimilarRegionAndTheThresholdBarRecomputesIt() throws Exception {
        openEraser();
        click(R.id.auto_btn);
        tap(60, 150);
        assertEquals(0, Color.alpha(pixel(60, 150)));
        assertEquals(B, pixel(60, 50));
        // The subject's first and last columns, where the scanlines stop, stay.
        assertEquals(RED, pixel(122, 150));
        assertEquals(RED, pixel(197, 150));
        // A whole fill counts as one undo step.
        assertEquals("1", eraser.undoText.getText().toString());

        // At threshold 40 the fill also takes in band B, whose channels are each 40 above A.
        threshold(40);
        assertEquals(0, Color.alpha(pixel(60, 50)));
        assertEquals(0, Color.alpha(pixel(60, 150)));
        assertEquals(RED, pixel(160, 150));
        // At 0 the fill is recomputed from the same tap: the band comes back, A stays cleared, and
        // the undo count stays 1 because the last fill is replaced instead of a new step being
        // added.
        threshold(0);
        assertEquals(B, pixel(60, 50));
        assertEquals(0, Color.alpha(pixel(60, 150)));
        assertEquals("1", eraser.undoText.getText().toString());
        // A tap on the band's top row fills from that row.
        tap(60, 42);
        assertEquals(0, Color.alpha(pixel(60, 50)));
    }

    @Test
    public void manualEraseAndRestorePaintAlongTheDragAndTheBrushTogglesItsShape() throws Exception {
        openEraser();
        click(R.id.erase_btn);
        // A horizontal stroke across the subject along mask row 150.
        drag(130, 150, 190, 150);
        assertEquals(0, Color.alpha(pixel(140, 150)));
        assertEquals(0, Color.alpha(pixel(180, 150)));
        // Sixteen rows below the stroke is beyond the brush's reach, so that pixel stays red.
        assertEquals(RED, pixel(160, 166));

        click(R.id.restore_btn);
        assertEquals(View.VISIBLE, eraser.restoreIndicator.getVisibility());
        // Restore paints the photo back along the same path.
        drag(130, 150, 190, 150);
        assertEquals(RED, pixel(140, 150));
        assertEquals(RED, pixel(180, 150));

        click(R.id.erase_btn);
        click(R.id.btn_brush);
        assertTrue(eraser.photoMaskView.squareBrush);
        // A dot at (160, 120) with the square brush clears the corner (168, 128), 8 px off on both
        // axes.
        drag(160, 120, 160, 120);
        assertEquals(0, Color.alpha(pixel(168, 128)));
        click(R.id.btn_brush);
        assertFalse(eraser.photoMaskView.squareBrush);
        // With the round brush the point at the same diagonal offset, (168, 92), keeps its red.
        drag(160, 100, 160, 101);
        assertEquals(0, Color.alpha(pixel(160, 100)));
        assertEquals(RED, pixel(168, 92));
        // A tap without moving paints the brush's dot too.
        tap(140, 160);
        assertEquals(0, Color.alpha(pixel(140, 160)));
    }

    @Test
    public void lassoCutsTheInsideOrTheOutside() throws Exception {
        openEraser();
        click(R.id.lasso_btn);
        // Traces the rectangle (100..220, 120..200); ACTION_UP at (100, 200) closes it. It covers
        // the lower part of the subject and some background to its left.
        touch(MotionEvent.ACTION_DOWN, 100, 120);
        touch(MotionEvent.ACTION_MOVE, 220, 120);
        touch(MotionEvent.ACTION_MOVE, 220, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        assertEquals(View.GONE, eraser.offsetSeekbarLayout.getVisibility());

        click(R.id.inside_cut_lay);
        // Inside cut clears everything in the loop, subject and background alike, and leaves
        // everything outside it.
        assertEquals(0, Color.alpha(pixel(150, 160)));
        assertEquals(0, Color.alpha(pixel(110, 160)));
        assertEquals(RED, pixel(150, 110));
        assertEquals(A, pixel(60, 150));

        // Outside cut starts again from the uncut picture: the inside is back and everything
        // outside the loop is cleared.
        click(R.id.outside_cut_lay);
        assertEquals(RED, pixel(150, 160));
        assertEquals(A, pixel(110, 160));
        assertEquals(0, Color.alpha(pixel(150, 110)));
        assertEquals(0, Color.alpha(pixel(60, 150)));
    }

    @Test
    public void undoAndRedoStepThroughTheHistoryAndTheirCounters() throws Exception {
        openEraser();
        assertFalse(eraser.undoButton.isEnabled());
        click(R.id.erase_btn);
        // Two separate strokes on rows 110 and 160 give two history steps.
        drag(130, 110, 190, 110);
        drag(130, 160, 190, 160);
        counters("2", "0");
        assertTrue(eraser.undoButton.isEnabled());

        // history asserts that the button is enabled, clicks it, waits for the undo counter, then
        // checks both counters.
        history(R.id.btn_undo, "1", "1");
        assertEquals(0, Color.alpha(pixel(160, 110)));
        assertEquals(RED, pixel(160, 160));
        assertTrue(eraser.redoButton.isEnabled());
        history(R.id.btn_undo, "0", "2");
        assertEquals(RED, pixel(160, 110));
        assertFalse(eraser.undoButton.isEnabled());

        history(R.id.btn_redo, "1", "1");
        assertEquals(0, Color.alpha(pixel(160, 110)));
        assertEquals(RED, pixel(160, 160));
        history(R.id.btn_redo, "2", "0");
        assertEquals(0, Color.alpha(pixel(160, 160)));
        assertFalse(eraser.redoButton.isEnabled());
    }

    @Test
    public void zoomBackgroundCycleAndBackDialog() throws Exception {
        openEraser();
        click(R.id.zoom_btn);
        View frame = eraser.FrameRel;
        // The first finger stays at x 100 while the second moves from 200 to 300. The spread goes
        // from 100 to 200, so the frame scales by 2.
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 100, 0));
        // Pointer index 1 is packed into the action so the frame can tell which finger went down.
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 200));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 100, 300));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 300));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 100, 0));
        assertEquals(2f, frame.getScaleX(), 0.01f);
        // Two fingers that rest away from the centre leave the zoomed frame where it is.
        float x = frame.getTranslationX(), y = frame.getTranslationY();
        // The fingers rest at x 100 and 200 on row 20 with no change in spread.
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 20, 0));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 20, 200));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 20, 200));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 20, 200));
        frame.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 20, 0));
        assertEquals(x, frame.getTranslationX(), 0.5f);
        assertEquals(y, frame.getTranslationY(), 0.5f);
        click(R.id.erase_btn);
        // After zoom mode ends, the static mask scale holds the frame's factor of 2.
        assertEquals(2f, PhotoMaskView.scale, 0.01f);
        assertEquals(10, eraser.photoMaskView.displayBrushSize);

        Set<Integer> seen = new HashSet<>();
        // Six taps cycle the five backgrounds. Taps 1 to 5 must give five different patterns and
        // tap 6 wraps back to tbg2.
        for (int n = 1; n <= 6; n++) {
            click(R.id.btn_bg);
            int colour = shown(eraser.tbg_img).getPixel(0, 0);
            // The shown image and the static backgroundBitmap must agree after each tap.
            assertEquals(colour, EraserActivity.backgroundBitmap.getPixel(0, 0));
            // The first tap shows tbg2, which the button previewed over the import's tbg1.
            if (n == 1 || n == 6) assertEquals(background(R.drawable.tbg2), colour);
            if (n <= 5) seen.add(colour);
        }
        Set<Integer> patterns = new HashSet<>();
        // Pixel (0, 0) stands for each pattern, so the set comparison needs all five drawables to
        // differ there.
        for (int id : new int[]{R.drawable.tbg, R.drawable.tbg1, R.drawable.tbg2, R.drawable.tbg3, R.drawable.tbg4}) {
            patterns.add(background(id));
        }
        assertEquals(patterns, seen);

        // The back dialog's no button keeps Eraser open; yes finishes it.
        eraser.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(eraser.isFinishing());
        eraser.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_yes).performClick();
        assertTrue(eraser.isFinishing());
    }

    /** Effects on the cropped photo, its Erase button (request 223), and the Eraser after its import. */
    void openEraser() throws Exception {
        // Photo: background A, band B on rows 0..29, red subject on 80..155 × 50..129. Adding 42
        // gives the mask coordinates in the class comment.
        Bitmap photo = Bitmap.createBitmap(236, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(A);
        Paint paint = new Paint();
        paint.setColor(B);
        canvas.drawRect(0, 0, 236, 30, paint);
        paint.setColor(RED);
        canvas.drawRect(80, 50, 156, 130, paint);
        CropActivity.croppedResult = photo;
        effects = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class));
        effects.findViewById(R.id.btn_erase).performClick();
        ShadowActivity.IntentForResult started = shadowOf(effects).getNextStartedActivityForResult();
        assertEquals(223, started.requestCode);
        eraserIntent = started.intent;
        eraser = (EraserActivity) AppHost.start(eraserIntent);
        // The import runs after a delay, so a second of looper time is given and then the test
        // polls until photoMaskView exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> eraser.photoMaskView != null);
    }

    /** Done: the cut-out, the "Show Ads..." pause, then Smooth for request 224. */
    Intent done() {
        shadowOf(eraser).clickMenuItem(R.id.m_done);
        // 1.5 s of looper time covers the pause before Smooth is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ShadowActivity.IntentForResult started = shadowOf(eraser).getNextStartedActivityForResult();
        assertEquals(224, started.requestCode);
        return started.intent;
    }

    void click(int id) {
        eraser.findViewById(id).performClick();
        idle();
    }

    void tap(int x, int y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // Only a fill sets floodFilling, so in other modes this wait returns at once.
        waitFor(() -> !eraser.photoMaskView.floodFilling);
    }

    void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // A single move straight to the end point, so each stroke is one segment.
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** One finger at mask (x, y): the view takes its edit point topOffsetPx above the finger; then a frame is drawn. */
    void touch(int action, int x, int y) {
        PhotoMaskView view = eraser.photoMaskView;
        // topOffsetPx is added to y so the edit point lands on mask (x, y).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y + view.topOffsetPx, 0));
        idle();
        // A throwaway bitmap the size of the view is drawn into; only the draw pass matters.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Builds an event with count pointers on row y: pointer 0 at x 100 and pointer 1, when
     * present, at x2. Each pointer's id equals its index.
     */
    MotionEvent fingers(int action, int count, float y, float x2) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 : x2;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void threshold(int progress) throws Exception {
        SeekBar bar = eraser.thresholdSeekBar;
        bar.setProgress(progress);
        // As with the smoothing bar, the stop-tracking callback is fired by hand so the fill is
        // recomputed.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> !eraser.photoMaskView.floodFilling);
    }

    void history(int button, String undo, String redo) throws Exception {
        assertTrue(eraser.findViewById(button).isEnabled());
        click(button);
        // Undo and redo can finish later, so the undo counter text is polled before both counters
        // are checked.
        waitFor(() -> eraser.undoText.getText().toString().equals(undo));
        counters(undo, redo);
    }

    void counters(String undo, String redo) {
        assertEquals(undo, eraser.undoText.getText().toString());
        assertEquals(redo, eraser.redoText.getText().toString());
    }

    Bitmap mask() {
        // The drawable is read again on every call, so pixels come from the bitmap shown now.
        return shown(eraser.photoMaskView);
    }

    int pixel(int x, int y) {
        return mask().getPixel(x, y);
    }

    int background(int drawable) {
        return BitmapFactory.decodeResource(eraser.getResources(), drawable).getPixel(0, 0);
    }

    static Bitmap shown(View view) {
        // Throws ClassCastException unless the view is an ImageView showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets worker threads finish and their posted work run on the main looper, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws Exception {
        // At most 500 sleeps of 20 ms, each followed by one looper idle.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Checked once more so a condition that never held fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
