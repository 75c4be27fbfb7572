/*
 * Drives the Border and Share screens under Robolectric. openBorder puts a flat blue 120 x 160
 * picture into CropActivity.croppedResult, presses Effects' Done and starts Border. done presses
 * Border's Done and polls until the screen it opens is started. The MediaScannerConnection shadow
 * records each scanned path in the static scanned field and answers with a fixed content uri,
 * which the share test then expects in the send intent.
 */
package com.bralevex.world.passsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bralevex.world.passsizephoto.activity.BorderActivity;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.BitmapUtils;

/** Border and save, then share, from Effects' Done as the app hands on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BorderShareTest.ReportingScanner.class)
public class BorderShareTest {
    /**
     * The blue is chosen to differ from black and red, so border pixels and picture pixels can be
     * told apart.
     */
    static final int BLUE = Color.rgb(20, 60, 220);
    /**
     * This static field is written by the shadow and keeps the last scanned path until the next
     * scan.
     */
    static String scanned;

    /** Robolectric's scanner never reports back; this one reports each scan as the system does. */
    @Implements(MediaScannerConnection.class)
    public static class ReportingScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener listener) {
            // Only the first path is recorded and reported.
            scanned = paths[0];
            if (listener != null) listener.onScanCompleted(paths[0], Uri.parse("content://media/external/images/media/7"));
        }
    }

    @Before
    public void storage() {
        // Saves in each test then land under the public DCIM folder inside external storage.
        AppHost.deviceStorage();
    }

    @Test
    public void borderIsDrawnRecolouredAndSaved() throws Exception {
        BorderActivity border = openBorder();
        ((SeekBar) border.findViewById(R.id.seekbar)).setProgress(10);
        // The assertions treat seek bar progress 10 as a 10 dp border, so px - 1 is the border's
        // last column.
        int px = BitmapUtils.dpToPx(border, 10);
        Bitmap shown = ((BitmapDrawable) ((ImageView) border.findViewById(R.id.image)).getDrawable()).getBitmap();
        // The border is painted over the picture, so the width stays 120.
        assertEquals(120, shown.getWidth());
        assertEquals(Color.BLACK, shown.getPixel(0, 0));
        assertEquals(Color.BLACK, shown.getPixel(px - 1, 80));
        assertEquals(BLUE, shown.getPixel(60, 80));

        // The picker: touch the top right of its saturation/brightness square (red at hue 0), then OK.
        border.findViewById(R.id.btn_color_palete).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // Idling lets the shown dialog measure and lay out the square before the touch reaches it.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // These coordinates lie beyond the square's right and top edges, which the test relies on
        // landing at its top right corner: full saturation and brightness, so red.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100000f, -5f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the border recolours: (px - 1, 0) turns red while the centre stays blue.
        assertEquals(Color.RED, border.currentBitmap.getPixel(px - 1, 0));
        assertEquals(BLUE, border.currentBitmap.getPixel(60, 80));

        Intent share = done(border);
        // The "uri" extra holds a plain file path, so it can be wrapped in a File.
        File saved = new File(share.getStringExtra("uri"));
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Passport Size Photo"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(120, jpeg.getWidth());
        assertEquals(160, jpeg.getHeight());
        // JPEG is lossy, so colours are compared within a tolerance; (2, 2) sits inside the
        // border.
        assertNear(Color.RED, jpeg.getPixel(2, 2));
        assertNear(BLUE, jpeg.getPixel(60, 80));
    }

    @Test
    public void shareSendsToInstalledAppsElseOpensTheStore() throws Exception {
        ShareActivity share = (ShareActivity) AppHost.start(done(openBorder()));
        // A banner that got no ad is asked for once more, and each failed view is removed.
        assertEquals(0, AppHost.banners(share));
        String path = share.getIntent().getStringExtra("uri");
        // The screen shows the same path it was given.
        assertEquals(path, ((TextView) share.findViewById(R.id.tvPath)).getText().toString());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package with this name makes the WhatsApp button take its installed branch.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.imgWp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        // Sharing scans the file first, and the scan's reply supplies the content uri sent as
        // EXTRA_STREAM.
        assertEquals(path, scanned);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.parse("content://media/external/images/media/7"), send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.imgFb).performClick();
        // No Facebook package is installed, so a toast appears and the store page opens instead.
        assertEquals(share.getString(R.string.app_not_install), ShadowToast.getTextOfLatestToast());
        Intent market = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.facebook.katana"), market.getData());

        share.findViewById(R.id.imgMore).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        Uri stream = inner.getParcelableExtra(Intent.EXTRA_STREAM);
        // The chooser's stream is a FileProvider uri under the app's authority, and it must open
        // to a decodable image.
        assertEquals("content", stream.getScheme());
        assertEquals("com.bralevex.world.passsizephoto.provider", stream.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)));
    }

    /** Effects' Done with a cropped photo (blue, 120 x 160): the Border screen it starts. */
    private static BorderActivity openBorder() throws Exception {
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        // Effects reads its picture from this static field, so setting it lets the walk begin at
        // Effects.
        CropActivity.croppedResult = photo;
        EffectsActivity effects = (EffectsActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), EffectsActivity.class));
        // Effects' Done may start Border only after a pause, which AppHost.next waits out.
        shadowOf(effects).clickMenuItem(R.id.m_done);
        return (BorderActivity) AppHost.start(AppHost.next(effects));
    }

    /** Border's Done: waits for the save thread and returns the activity it then starts. */
    private static Intent done(BorderActivity border) throws Exception {
        shadowOf(border).clickMenuItem(R.id.m_done);
        // This waits up to 200 rounds of 25 ms, about 5 s. The sleeps let the save finish in real
        // time, and each idle runs whatever it has posted to the main looper.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(border).getNextStartedActivity();
            if (started != null) return started;
        }
        throw new AssertionError("Done opened nothing");
    }

    private static void assertNear(int expected, int actual) {
        // This sums the absolute per-channel differences and ignores alpha; a total under 40
        // passes. For example, 0xFF1A3CDA against BLUE (20, 60, 220) gives 6 + 0 + 2 = 8.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), d < 40);
    }
}
