/*
 * Builds a smoothed version of a cut-out photo and passes it back through a one-element array. It
 * scales the activity's originalBitmap to the source size and gets two border layers from the
 * activity. The original is masked by layers[1], that result is masked by layers[0], and the
 * hollow bitmap built from EraserActivity.resultBitmap is drawn on top. bitmaps[0] is written
 * before the progress dialog is dismissed, so code that reacts to the dismissal can read it.
 */
package app.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bralevex.world.passsizephoto.activity.EraserActivity;
import com.bralevex.world.passsizephoto.activity.SmoothActivity;

public final class SmoothBitmapTask implements Runnable {

    public final SmoothActivity activity;
    public final Bitmap[] bitmaps;
    public final Bitmap source;
    public final int level;
    public final ProgressDialog progressDialog;

    public SmoothBitmapTask(SmoothActivity activity, Bitmap[] bitmaps, Bitmap source, int level, ProgressDialog progressDialog) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.source = source;
        this.level = level;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        final SmoothActivity activity = this.activity;
        final Bitmap source = this.source;
        final int level = this.level;
        Bitmap result = null;
        try {
            Bitmap buffer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            // Replaces the activity's originalBitmap with a copy scaled to the source size, so the
            // masks below line up pixel for pixel; later readers of that field get the scaled
            // copy.
            activity.originalBitmap = Bitmap.createScaledBitmap(activity.originalBitmap, source.getWidth(), source.getHeight(), false);
            Bitmap[] layers = activity.createBorderBitmaps(source, level);
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas canvas = new Canvas();
            canvas.setBitmap(buffer);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            canvas.drawBitmap(layers[1], 0.0F, 0.0F, paint);
            // SRC_IN keeps the original's pixels only where layers[1] has already painted, using
            // that layer's alpha as the mask.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(activity.originalBitmap, 0.0F, 0.0F, paint);
            Canvas outputCanvas = new Canvas();
            outputCanvas.setBitmap(output);
            Paint outputPaint = new Paint();
            outputPaint.setAntiAlias(true);
            outputCanvas.drawBitmap(layers[0], 0.0F, 0.0F, outputPaint);
            outputPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same masking again: the buffer survives only where layers[0] is opaque.
            outputCanvas.drawBitmap(buffer, 0.0F, 0.0F, outputPaint);
            Bitmap hollowBitmap = activity.createHollowBitmap(EraserActivity.resultBitmap, level);
            if (hollowBitmap != null) {
                outputCanvas.drawBitmap(hollowBitmap, 0.0F, 0.0F, null);
            }
            // Both layers are drawn by this point, so their pixel memory is released.
            layers[0].recycle();
            layers[1].recycle();
            result = output;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        bitmaps[0] = result;
        progressDialog.dismiss();
    }
}
