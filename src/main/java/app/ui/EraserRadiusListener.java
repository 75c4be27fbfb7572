/*
 * Maps a SeekBar's progress to the brush radius of the activity's PhotoMaskView and redraws the
 * view.
 */
package app.ui;

import android.widget.SeekBar;

import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * EraserRadiusListener — controls eraser/restore brush radius.
 *
 * Only onProgressChanged is implemented; the other two callbacks are no-ops.
 */
public class EraserRadiusListener implements SeekBar.OnSeekBarChangeListener {

    public final EraserActivity activity;

    public EraserRadiusListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.photoMaskView != null) {
            // The radius is progress plus 2, so progress 0 gives 2 and progress 40 gives 42.
            // Nothing happens while the mask view is null.
            activity.photoMaskView.setRadius(progress + 2);
            activity.photoMaskView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No-op.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // No-op.
    }
}
