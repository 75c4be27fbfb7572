/*
 * Updates views, with kind choosing one of three updates. Kinds 0 and 1 come through the
 * EraserProgressListener constructor and change the visibility of the eraser activity's offset or
 * seekbar containers. Kind 2 is set by the SmoothActivity constructor; it rebuilds the preview
 * background and shows SmoothActivity.processedBitmap. Because target is stored as Object, the
 * casts in run rely on kind and constructor matching.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.util.BitmapUtils;
import com.bralevex.world.passsizephoto.activity.SmoothActivity;

public final class UiUpdateTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int value;

    public UiUpdateTask(SmoothActivity activity, int index) {
        this.kind = 2;
        this.target = activity;
        this.value = index;
    }

    /**
     * Callers must pass kind 0 or 1 here; any other value reaches the default branch, where the
     * cast to SmoothActivity throws ClassCastException.
     */
    public UiUpdateTask(EraserProgressListener listener, int action, int kind) {
        this.kind = kind;
        this.target = listener;
        this.value = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                EraserProgressListener listener = (EraserProgressListener) target;
                int action = value;
                // Only action 5 hides the offset bar. Other values change nothing.
                if (action == 5) {
                    listener.activity.offsetSeekbarLayout.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                EraserProgressListener listener = (EraserProgressListener) target;
                int mode = value;
                // Mode 0 hides the seekbar container and mode 1 shows it; any other mode leaves it
                // as it is.
                if (mode == 0) {
                    listener.activity.seekbarContainer.setVisibility(View.GONE);
                }
                if (mode == 1) {
                    listener.activity.seekbarContainer.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                SmoothActivity activity = (SmoothActivity) target;
                int index = value;
                // The preview is built to the activity's screen width and available height, and
                // index is passed straight to BitmapUtils.buildPreview.
                Bitmap background = BitmapUtils.buildPreview(activity, index, activity.screenWidth, activity.availableHeight);
                activity.backgroundImage.setImageBitmap(background);
                activity.mainImage.setImageBitmap(SmoothActivity.processedBitmap);
                // The background layout takes the processed bitmap's pixel size, so
                // processedBitmap must be non-null before this runs; the layout is then drawn at
                // 90 percent scale.
                activity.mainImageBgLayout.getLayoutParams().width = SmoothActivity.processedBitmap.getWidth();
                activity.mainImageBgLayout.getLayoutParams().height = SmoothActivity.processedBitmap.getHeight();
                activity.mainImageBgLayout.setScaleX(0.9f);
                activity.mainImageBgLayout.setScaleY(0.9f);
                break;
            }
        }
    }
}
