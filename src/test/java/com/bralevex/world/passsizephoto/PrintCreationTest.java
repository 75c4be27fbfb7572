/*
 * Robolectric tests that drive Share's print card and Main's creations gallery against real JPEG
 * files in a DCIM folder. Before each test, storage() prepares device storage and the folder.
 * photo() writes single-colour 300 x 400 JPEGs with set modification times. The dialog helpers
 * click a view and then read ShadowDialog's latest dialog, so each helper relies on its click
 * opening that dialog synchronously. copies() measures a tiled sheet by counting pixels near PINK,
 * and each assertion on copies compares that count with how many 300 x 400 tiles fit the sheet.
 */
package com.bralevex.world.passsizephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.PrintActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;
import com.bralevex.world.passsizephoto.utils.TouchImageView;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.edit.PaperSize;
import app.photosize.PhotoSizeCatalog;

/** Print a sheet from Share's print card; the creations from Main's creations card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintCreationTest {
    /**
     * The colour of the photo that Share tiles; copies() matches pixels against this exact RGB
     * value.
     */
    static final int PINK = Color.rgb(200, 30, 120);
    /**
     * The folder that photo() writes into and that the tests list to find the sheet Print saves;
     * it is set anew before each test.
     */
    File folder;

    /**
     * Runs before each test, so every test starts with prepared storage and an existing folder;
     * the mkdirs result is ignored because the folder may already exist.
     */
    @Before
    public void storage() {
        AppHost.deviceStorage();
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Passport Size Photo");
        folder.mkdirs();
    }

    @Test
    public void printTilesAPaperSizeRotatesAndSaves() throws Exception {
        // Paper sizes are in millimetres, and a sheet's pixels are each side times 12.
        ShareActivity share = openShare();
        List<PaperSize> sizes = PhotoSizeCatalog.getPassportSizes(share);
        ListView list = paperList(share).findViewById(R.id.listview);
        assertEquals(sizes.size(), list.getAdapter().getCount());
        // Each size row reads on one line.
        shadowOf(Looper.getMainLooper()).idle();
        for (int r = 0; r < list.getChildCount(); r++) {
            assertEquals(1, ((TextView) list.getChildAt(r).findViewById(R.id.txt_head)).getLineCount());
            assertEquals(1, ((TextView) list.getChildAt(r).findViewById(R.id.txt_desc)).getLineCount());
        }
        // Position 1 picks the second paper size, and w and h below come from that same entry.
        list.performItemClick(null, 1, 1);
        PrintActivity print = (PrintActivity) AppHost.start(shadowOf(share).getNextStartedActivity());
        // A banner that got no ad is asked for once more, and each failed view is removed.
        assertEquals(0, AppHost.banners(print));
        // The tiles are 300 x 400, so a sheet holds (w / 300) * (h / 400) whole copies; a 1200 x
        // 1600 sheet, for instance, would hold 4 * 4 = 16.
        int w = sizes.get(1).width * 12, h = sizes.get(1).height * 12;
        assertEquals(w, print.tiledBitmap.getWidth());
        assertEquals(h, print.tiledBitmap.getHeight());
        assertEquals((w / 300) * (h / 400), copies(print.tiledBitmap));
        // Rotation swaps the sheet's sides, so the copy count is recomputed with h across and w
        // down.
        print.findViewById(R.id.imgRotation).performClick();
        assertFalse(print.isPortrait);
        assertEquals(h, print.tiledBitmap.getWidth());
        assertEquals((h / 300) * (w / 400), copies(print.tiledBitmap));

        shadowOf(print).clickMenuItem(R.id.m_done);
        Intent creations = null;
        for (int i = 0; i < 200 && creations == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            creations = shadowOf(print).getNextStartedActivity();
        }
        assertEquals(CreationActivity.class.getName(), creations.getComponent().getClassName());
        // Print saves its sheet with the "Print_" prefix, which keeps it apart from the
        // "Photo_1.jpg" input.
        File[] sheets = folder.listFiles((dir, name) -> name.startsWith("Print_") && name.endsWith(".jpg"));
        assertEquals(1, sheets.length);
        Bitmap saved = BitmapFactory.decodeFile(sheets[0].getPath());
        // The saved file keeps the rotated landscape orientation, so its width is h and its height
        // is w.
        assertEquals(h, saved.getWidth());
        assertEquals(w, saved.getHeight());
    }

    @Test
    public void customPaperSizeInEachUnitEmptyAndTooSmall() throws Exception {
        // Opening Share writes a pink photo, so every custom sheet below tiles the same 300 x 400
        // image.
        ShareActivity share = openShare();
        // width, height, unit (px, mm, cm, inch) -> sheet pixels (mm x 12); 100 x 100 px fits no copy
        String[][] entries = {{"700", "900", "0", "700x900"}, {"60", "70", "1", "720x840"}, {"6", "7", "2", "720x840"},
                {"3", "3", "3", "912x912"}, {"100", "100", "0", null}};
        for (String[] e : entries) {
            // A dialog that is no longer showing means the size was accepted and Print was
            // started.
            assertFalse(customSize(share, e[0], e[1], Integer.parseInt(e[2])).isShowing());
            PrintActivity print = (PrintActivity) AppHost.start(shadowOf(share).getNextStartedActivity());
            Bitmap sheet = print.tiledBitmap;
            // Print still starts for a 100 x 100 px sheet, but no 300 x 400 tile fits, so
            // tiledBitmap stays null.
            assertEquals(e[3], sheet == null ? null : sheet.getWidth() + "x" + sheet.getHeight());
        }
        // After the last entry, the latest dialog is the one explaining that the size was too
        // small.
        assertEquals(share.getString(R.string.invalid_size_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        // Empty fields are rejected: the dialog stays open, a toast is shown, and no activity
        // starts.
        Dialog empty = customSize(share, "", "", 1);
        assertTrue(empty.isShowing());
        // Each field is wide enough to show its hint whole.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.dimen_width, R.id.dimen_height}) {
            EditText field = empty.findViewById(id);
            float hint = field.getPaint().measureText(field.getHint().toString());
            // The field's text width for its hint, plus its total left and right padding, has to
            // fit within the field's laid-out width.
            assertTrue(hint + field.getTotalPaddingLeft() + field.getTotalPaddingRight() <= field.getWidth());
        }
        assertEquals("Please fill the details", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void creationsListNewestFirstAndActOnEach() throws Exception {
        // The modification times are 3M for b, 2M for c and 1M for a, so newest-first order is b,
        // c, a whatever the file-name prefix.
        File a = photo("Photo_a.jpg", Color.RED, 1_000_000L);
        File b = photo("Print_b.jpg", Color.GREEN, 3_000_000L);
        File c = photo("Photo_c.jpg", Color.BLUE, 2_000_000L);
        CreationActivity creation = openCreations();
        assertEquals(0, AppHost.banners(creation));
        GridView grid = creation.findViewById(R.id.gallery_grid);
        assertEquals(Arrays.asList(Uri.fromFile(b), Uri.fromFile(c), Uri.fromFile(a)), items(grid));
        assertEquals(View.GONE, creation.findViewById(R.id.no_image).getVisibility());
        // Each thumbnail fills its square cell.
        View cell = grid.getChildAt(0), thumbnail = cell.findViewById(R.id.thumbnail_image);
        assertTrue(cell.getWidth() > 50);
        assertEquals(cell.getWidth() + "x" + cell.getWidth(), thumbnail.getWidth() + "x" + thumbnail.getHeight());

        // Position 0 is b, the green photo, which is the item the open, share and print actions
        // act on.
        Dialog actions = tap(grid, 0);
        actions.findViewById(R.id.rel_open).performClick();
        TouchImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.iv_image);
        Bitmap shown = ((BitmapDrawable) full.getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        int pixel = shown.getPixel(150, 200);
        // JPEG compression shifts colours slightly, so the centre pixel is checked with tolerances
        // rather than by equality.
        assertTrue(Color.green(pixel) > 230 && Color.red(pixel) < 25 && Color.blue(pixel) < 25);
        assertFalse(actions.isShowing());

        tap(grid, 0).findViewById(R.id.rel_share).performClick();
        Intent chooser = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.bralevex.world.passsizephoto.provider", stream.getAuthority());
        // Decoding through the content resolver shows that the shared content URI can be read back
        // as an image.
        assertNotNull(BitmapFactory.decodeStream(creation.getContentResolver().openInputStream(stream)));

        // Print from the gallery shows the paper list; position 0 is its first size, which has a
        // width of 89.
        tap(grid, 0).findViewById(R.id.rel_print).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        Intent print = shadowOf(creation).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(Uri.fromFile(b), print.getData());
        assertEquals(89, new JSONObject(print.getStringExtra("sizeInfo")).getInt("width"));

        Dialog cancelled = tap(grid, 0);
        cancelled.findViewById(R.id.rel_cancel).performClick();
        assertFalse(cancelled.isShowing());

        // After sorting, position 1 is c, and confirming its delete removes the file and that item
        // from the grid.
        tap(grid, 1).findViewById(R.id.rel_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_yes).performClick();
        assertFalse(c.exists());
        assertEquals(Arrays.asList(Uri.fromFile(b), Uri.fromFile(a)), items(grid));
    }

    @Test
    public void creationsShowTheHintWhenEmpty() throws Exception {
        // This test writes no photos, so the adapter is empty and the no-image hint shows.
        CreationActivity creation = openCreations();
        assertEquals(0, items(creation.findViewById(R.id.gallery_grid)).size());
        assertEquals(View.VISIBLE, creation.findViewById(R.id.no_image).getVisibility());
    }

    /** A saved 300 x 400 JPEG of one colour with the given modification time. */
    private File photo(String name, int colour, long modified) throws Exception {
        // Each photo is the tile size that copies() divides by and that print tiles across a
        // sheet.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The modification time is what the creations grid orders by, newest first.
        file.setLastModified(modified);
        return file;
    }

    /** Share as Border's Done opens it: the "uri" extra is the saved JPEG's path. */
    private ShareActivity openShare() throws Exception {
        // Each call rewrites the same pink file, so a sheet's content depends only on the paper
        // size chosen.
        File saved = photo("Photo_1.jpg", PINK, 1_000_000L);
        return (ShareActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("uri", saved.getAbsolutePath()));
    }

    private static Dialog paperList(ShareActivity share) {
        // Tapping the print card opens the paper-size list as a dialog, and the latest dialog is
        // that list.
        share.findViewById(R.id.cv_print).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The custom row of Share's paper list, filled in and confirmed: the custom-size dialog. */
    private static Dialog customSize(ShareActivity share, String width, String height, int unit) {
        // The custom row replaces the list with the custom-size dialog, which ShadowDialog then
        // reports as latest.
        paperList(share).findViewById(R.id.rel_custom).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.dimen_width)).setText(width);
        ((EditText) custom.findViewById(R.id.dimen_height)).setText(height);
        ((Spinner) custom.findViewById(R.id.unit_spinner)).setSelection(unit);
        // Confirming closes the dialog and starts Print only when the input is filled in; the
        // caller checks isShowing() to tell these apart.
        custom.findViewById(R.id.rel_yes).performClick();
        return custom;
    }

    /** Main's creations card, after the "Show Ads..." pause. */
    private static CreationActivity openCreations() throws Exception {
        // Main is reached through AppHost, and its creations card leads through AppHost.next to
        // the intent that opens Creations.
        Activity main = AppHost.home(false);
        main.findViewById(R.id.rel_creation).performClick();
        return (CreationActivity) AppHost.start(AppHost.next(main));
    }

    private static List<Object> items(GridView grid) {
        List<Object> items = new ArrayList<>();
        // Reads the adapter instead of child views, so items that have not been laid out are still
        // counted.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) items.add(grid.getAdapter().getItem(i));
        return items;
    }

    private static Dialog tap(GridView grid, int position) {
        // The view passed is null, because only the position and id reach the click listener,
        // which opens the actions dialog.
        grid.performItemClick(null, position, position);
        return ShadowDialog.getLatestDialog();
    }

    /** Copies of the pink photo on a sheet, counted by their pixels. */
    private static int copies(Bitmap sheet) {
        // Reads every pixel of the sheet into one row-major array whose stride is the sheet width.
        int[] pixels = new int[sheet.getWidth() * sheet.getHeight()];
        sheet.getPixels(pixels, 0, sheet.getWidth(), 0, 0, sheet.getWidth(), sheet.getHeight());
        int pink = 0;
        for (int p : pixels) {
            // A pixel counts as pink when the summed absolute RGB distance from (200, 30, 120) is
            // below 40, which allows for JPEG drift.
            if (Math.abs(Color.red(p) - 200) + Math.abs(Color.green(p) - 30) + Math.abs(Color.blue(p) - 120) < 40) pink++;
        }
        // Divides by the 120000 pixels of one tile and rounds; for example, 719000 pink pixels
        // gives 5.99, which rounds to 6 copies.
        return Math.round(pink / (300f * 400f));
    }
}
