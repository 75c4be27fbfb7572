package app.task;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.util.BitmapUtils;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * Prepares the eraser's input from the effects picture: the unpadded original and its size, and
 * the bitmap the mask view edits (the original with a 42 dp transparent margin on every side,
 * fitted to screenWidth x maxHeight). A failure sets importFailed, which the dismiss listener reads
 * as an import error.
 */
public class ImportTask implements Runnable {

    public final EraserActivity eraserActivity;
    public final ProgressDialog progressDialog;

    public ImportTask(EraserActivity eraserActivity, ProgressDialog progressDialog) {
        this.eraserActivity = eraserActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        EraserActivity activity = this.eraserActivity;
        try {
            Bitmap source = EffectsActivity.sharedBitmap;
            EraserActivity.originalBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            EraserActivity.originalWidth = source.getWidth();
            EraserActivity.originalHeight = source.getHeight();
            // The mask view shows its bitmap 1:1 only if it fits the area the layout gives it.
            int area = activity.findViewById(R.id.main_rel_parent).getHeight();
            if (area > 0 && area < activity.maxHeight) {
                activity.maxHeight = area;
            }
            int padding = BitmapUtils.dpToPx(activity, 42);
            Bitmap padded = Bitmap.createBitmap(source.getWidth() + padding + padding, source.getHeight() + padding + padding, Bitmap.Config.ARGB_8888);
            new Canvas(padded).drawBitmap(EraserActivity.originalBitmap, padding, padding, null);
            activity.currentBitmap = BitmapUtils.scaleBitmap(padded, activity.screenWidth, activity.maxHeight);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            activity.importFailed = true;
        }
        progressDialog.dismiss();
    }
}
