package app.ui;

import android.widget.SeekBar;

import app.edit.PhotoMaskView;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * EraserThresholdListener — controls flood-fill threshold.
 *
 * The threshold is applied only when the user releases the SeekBar
 * ({@code threshold = progress + 10}); if a flood fill can run and none
 * is in progress, it is started again. onProgress and onStartTracking are no-ops.
 */
public class EraserThresholdListener implements SeekBar.OnSeekBarChangeListener {

    public final EraserActivity activity;

    public EraserThresholdListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No-op — threshold is only applied on release.
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No-op.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.photoMaskView != null) {
            // Threshold is progress + 10, so progress 0 gives 10 and 40 gives 50. Applying it on
            // release means one drag starts at most one fill.
            activity.photoMaskView.setThreshold(seekBar.getProgress() + 10);
            // floodFilling is set before execute(), so a release during a running fill only
            // updates the threshold and starts no second task.
            if (activity.photoMaskView.floodBackupBitmap != null && !activity.photoMaskView.floodFilling) {
                activity.photoMaskView.floodFilling = true;
                // Refills using the last picked colour.
                activity.photoMaskView.new FloodFillTask(PhotoMaskView.pickedColor).execute();
            }
        }
    }
}
