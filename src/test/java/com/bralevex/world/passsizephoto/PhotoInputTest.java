/*
 * Covers how a photo enters the app and how it is turned and sized before cropping. The tests use
 * the camera card with its FileProvider output uri, the gallery chooser, the size dialog
 * Orientation shows, the sizes Crop offers, and the rotate and flip cards. Each picture is a
 * 200x100 four-colour image saved as JPEG. quadrants() reduces a bitmap to four letters, so each
 * turn or flip can be checked as a string. Camera and picker results are fed back with
 * receiveResult, and the next started activity is launched through AppHost. Static fields of
 * OrientationActivity carry the bitmap, the size groups and the chosen size between screens.
 */
package com.bralevex.world.passsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.core.content.FileProvider;

import com.bralevex.world.passsizephoto.activity.AlignActivity;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.MainActivity;
import com.bralevex.world.passsizephoto.activity.OrientationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.edit.PaperSize;
import app.photosize.PhotoSizeCatalog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoInputTest {
    /** Static state outlives a test: FileProvider's roots (each test has its own folders), the last picture. */
    @Before
    public void forgetStaticState() {
        AppHost.deviceStorage();
        // Clearing the bitmap makes every quadrants check read a picture loaded by the current
        // test.
        OrientationActivity.bitmap = null;
    }

    /** the camera card asks for a photo into a FileProvider uri; RESULT_OK opens Orientation on it. */
    @Test
    public void takeAPhoto() throws Exception {
        MainActivity main = (MainActivity) AppHost.home(false);
        main.findViewById(R.id.rel_camera).performClick();
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // 872 is also the code passed to onActivityResult on the recreated Main below.
        assertEquals(872, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content uri under the provider root camera_temp, not a file path.
        assertEquals("content://com.bralevex.world.passsizephoto.provider/camera_temp/.temp/temp.jpg",
                output.toString());

        // The camera writes its photo through the uri it was given.
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Bytes written through the content uri land in cameraImageFile, so the uri and the file
        // are the same storage.
        assertTrue(main.cameraImageFile.length() > 0);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrientationActivity.class.getName(), next.getComponent().getClassName());
        // Orientation receives a file uri for the photo, not the content uri the camera wrote to.
        assertEquals(Uri.fromFile(main.cameraImageFile), next.getData());
        AppHost.start(next);
        assertEquals("RGBY", quadrants(OrientationActivity.bitmap));
        // 200 / 100 = 2.0, with 0.02 of tolerance.
        assertEquals(2.0, (double) OrientationActivity.bitmap.getWidth() / OrientationActivity.bitmap.getHeight(), 0.02);

        // A cancelled camera opens nothing.
        main.findViewById(R.id.rel_camera).performClick();
        camera = shadowOf(main).getNextStartedActivityForResult();
        // Empties the started list so the null check sees only what the cancel result would start.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Main recreated while the camera is open still knows the photo's file.
        main.findViewById(R.id.rel_camera).performClick();
        Bundle state = new Bundle();
        // The saved state must carry the photo's file into the rebuilt activity, which never
        // started the camera itself, so its result is delivered by a direct call.
        main.onSaveInstanceState(state);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(state).get();
        again.onActivityResult(872, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(main.cameraImageFile), shadowOf(again).getNextStartedActivity().getData());
    }

    /** the gallery card picks an image (content uri): Orientation opens on it; no data shows the error. */
    @Test
    public void pickAPhoto() throws Exception {
        MainActivity main = (MainActivity) AppHost.home(false);
        File dir = new File(main.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Passport Size Photo Temp");
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured roots, so this folder must be one of them.
        Uri picked = FileProvider.getUriForFile(main, main.getPackageName() + ".provider", jpeg(dir));

        Activity orientation = pick(main, new Intent().setData(picked));
        assertEquals(picked, orientation.getIntent().getData());
        assertEquals("RGBY", quadrants(OrientationActivity.bitmap));

        main.findViewById(R.id.rel_gallery).performClick();
        IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).clearNextStartedActivities();
        // RESULT_OK with no data intent starts nothing and shows the saving error toast.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.error_while_saving), ShadowToast.getTextOfLatestToast());
    }

    /** Orientation's size dialog: a pick is used by Crop and offered again as the previous size. */
    @Test
    public void chooseThePhotoSize() throws Exception {
        MainActivity main = (MainActivity) AppHost.home(false);
        Intent picked = new Intent().setData(Uri.fromFile(jpeg(main.getCacheDir())));
        OrientationActivity orientation = (OrientationActivity) pick(main, picked);
        String previousGroup = main.getString(R.string.list_title_1);
        // The fourth group is the previous-size group, and it is empty on a first run.
        assertEquals(previousGroup, OrientationActivity.groupNames.get(3));
        assertTrue(OrientationActivity.groupedSizes.get(previousGroup).isEmpty());

        // Pick the second social-media size (851 x 315 px) in the dialog Orientation shows.
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Group 2, child 1 is the second size of the social-media group.
        choose(OrientationActivity.expandableList, 2, 1);
        assertFalse(sizes.isShowing());
        PaperSize size = OrientationActivity.selectedSize;
        assertEquals("851x315", size.width + "x" + size.height);
        assertTrue(OrientationActivity.isReady);
        SharedPreferences prefs = main.getSharedPreferences("MyPrefs", 0);
        // The choice is stored under prevSize in MyPrefs as its toString form.
        assertEquals(size.toString(), prefs.getString("prevSize", ""));

        // Done leads Orientation to Align and Align to Crop, each started through AppHost.
        shadowOf(orientation).clickMenuItem(R.id.m_done);
        Activity align = AppHost.start(shadowOf(orientation).getNextStartedActivity());
        shadowOf(align).clickMenuItem(R.id.m_done);
        CropActivity crop = (CropActivity) AppHost.start(shadowOf(align).getNextStartedActivity());
        // Crop uses the very object picked in Orientation.
        assertSame(size, crop.paperSize);
        Bitmap cut = crop.cropImageView.getCroppedImage();
        // 851 / 315 ≈ 2.70; the crop must match within 0.05.
        assertEquals(851.0 / 315, (double) cut.getWidth() / cut.getHeight(), 0.05);

        // Next time the pick is offered as the previous size.
        pick(main, picked);
        List<PaperSize> previous = OrientationActivity.groupedSizes.get(previousGroup);
        // Compared through toString, the form kept in prefs.
        assertEquals(size.toString(), previous.get(0).toString());

        // Crop's "standard" card: a country size with its flag and texts, also remembered.
        crop.findViewById(R.id.cv_Standard).performClick();
        // The first size of the first group in Crop's own size list.
        choose(crop.expandableList, 0, 0);
        PaperSize country = crop.paperSize;
        assertEquals(country.headText, crop.head.getText().toString());
        assertEquals(View.VISIBLE, crop.flagLayout.getVisibility());
        assertEquals(country.toString(), prefs.getString("prevSize", ""));
        cut = crop.cropImageView.getCroppedImage();
        assertEquals((double) country.width / country.height, (double) cut.getWidth() / cut.getHeight(), 0.05);
        // A choice hides the button row; the Change card shows it again.
        assertEquals(View.GONE, crop.buttonsLayout.getVisibility());
        crop.findViewById(R.id.cv_Change).performClick();
        assertEquals(View.VISIBLE, crop.buttonsLayout.getVisibility());
    }

    /** The catalogue skips a damaged "prevSize": the previous-size group stays empty. */
    @Test
    public void damagedPreviousSizeIsSkipped() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPrefs", 0).edit().putString("prevSize", "{\"width\":5}").commit();
        // The fourth group in the map's iteration order is the previous-size group.
        assertTrue(new ArrayList<>(PhotoSizeCatalog.getSizeGroups(context).values()).get(3).isEmpty());
    }

    /** Clicks a size row in a size dialog's list as the user does: opens its group, then taps the row. */
    private static void choose(ExpandableListView list, int group, int child) {
        // Clicking the header row first expands a collapsed group, so that its child rows have
        // flat positions.
        if (!list.isGroupExpanded(group)) {
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        }
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The row view and id come from the adapter, so the click carries what a real tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    /** the four cards turn and flip the shown bitmap; Done opens Align. */
    @Test
    public void rotateAndFlip() throws Exception {
        MainActivity main = (MainActivity) AppHost.home(false);
        OrientationActivity orientation = (OrientationActivity) pick(main,
                new Intent().setData(Uri.fromFile(jpeg(main.getCacheDir()))));
        int w = OrientationActivity.bitmap.getWidth(), h = OrientationActivity.bitmap.getHeight();
        // Each step acts on the bitmap left by the one before. A right turn moves RGBY to BRYG:
        // the old bottom-left blue comes to the top left. A right turn followed by a left turn
        // returns to RGBY.
        String[][] steps = {{"rightRotate", "BRYG"}, {"leftRotate", "RGBY"}, {"leftRotate", "GYRB"},
                {"rightRotate", "RGBY"}, {"verticalFlip", "BYRG"}, {"horizontalFlip", "YBGR"}};
        for (String[] step : steps) {
            ((View) OrientationActivity.class.getField(step[0] + "Card").get(orientation)).performClick();
            Bitmap shown = OrientationActivity.bitmap;
            assertEquals(step[0], step[1], quadrants(shown));
            // A turn that leaves a layout other than RGBY swaps the sides, so the width must be h.
            // The turns that end on RGBY and both flips keep w.
            assertEquals(step[0], step[0].endsWith("Rotate") && !step[1].equals("RGBY") ? h : w, shown.getWidth());
            assertSame(shown, ((BitmapDrawable) orientation.imageView.getDrawable()).getBitmap());
        }
        shadowOf(orientation).clickMenuItem(R.id.m_done);
        assertEquals(AlignActivity.class.getName(),
                shadowOf(orientation).getNextStartedActivity().getComponent().getClassName());
    }

    /** Gallery card → picker result → the Orientation screen the app opens. */
    private static Activity pick(MainActivity main, Intent result) throws Exception {
        main.findViewById(R.id.rel_gallery).performClick();
        IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(764, chooser.requestCode);
        // The card starts a chooser; the ACTION_PICK intent it wraps sits in EXTRA_INTENT.
        Intent pickIntent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK + " image/*", pickIntent.getAction() + " " + pickIntent.getType());
        shadowOf(main).clearNextStartedActivities();
        // The result is delivered to the chooser's intent, since that is what Main started for
        // 764.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, result);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrientationActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    /** A 200 x 100 picture, quadrants red, green (top), blue, yellow (bottom). */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int q = 0; q < 4; q++) {
            paint.setColor(colours[q]);
            // q % 2 picks the column and q / 2 the row; for example q = 3 fills 100..200 × 50..100
            // with yellow.
            canvas.drawRect(q % 2 * 100, q / 2 * 50, q % 2 * 100 + 100, q / 2 * 50 + 50, paint);
        }
        return bitmap;
    }

    private static File jpeg(File dir) throws Exception {
        dir.mkdirs();
        // Each call overwrites the same file name in the given folder.
        File file = new File(dir, "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The colour at each quadrant's centre as a letter R/G/B/Y, in order TL, TR, BL, BR. */
    private static String quadrants(Bitmap bitmap) {
        StringBuilder letters = new StringBuilder();
        for (int q = 0; q < 4; q++) {
            // Samples the quarter points; for 200x100 these are (50, 25), (150, 25), (50, 75) and
            // (150, 75).
            int p = bitmap.getPixel((1 + q % 2 * 2) * bitmap.getWidth() / 4, (1 + q / 2 * 2) * bitmap.getHeight() / 4);
            // Blue above 127 gives B. Otherwise red adds 1 and green adds 2 to an index into
            // "?RGY": red alone gives R, green alone G, both Y, and neither ?.
            letters.append(Color.blue(p) > 127 ? 'B' : "?RGY".charAt((Color.red(p) > 127 ? 1 : 0) + (Color.green(p) > 127 ? 2 : 0)));
        }
        return letters.toString();
    }
}
