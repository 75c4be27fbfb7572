package app.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.bralevex.world.passsizephoto.activity.SmoothActivity;

/**
 * SmoothDismissListener — when the smoothing dialog is dismissed, stores
 * the resulting bitmap and shows it in the main image.
 */
public final class SmoothDismissListener implements DialogInterface.OnDismissListener {

    public final SmoothActivity activity;
    /**
     * Only index 0 is read, and it must hold the result by the time the dialog closes.
     */
    public final Bitmap[] bitmaps;

    public SmoothDismissListener(SmoothActivity activity, Bitmap[] bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SmoothActivity activity = this.activity;
        Bitmap[] bitmaps = this.bitmaps;
        Bitmap previousBitmap = SmoothActivity.processedBitmap;
        activity.getClass();
        // Replaces the static bitmap, so every reader of processedBitmap sees the smoothed result.
        // A failed smoothing leaves null here, and the image shown before is kept.
        SmoothActivity.processedBitmap = bitmaps[0] != null ? bitmaps[0] : previousBitmap;
        activity.mainImage.setImageBitmap(SmoothActivity.processedBitmap);
    }
}
