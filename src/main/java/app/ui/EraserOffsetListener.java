package app.ui;

import android.widget.SeekBar;

import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * EraserOffsetListener — controls the offset on the eraser mask.
 *
 * Only onProgressChanged is implemented; the other two callbacks are no-ops.
 *
 * Progress is interpreted as offset = progress - 150.
 */
public class EraserOffsetListener implements SeekBar.OnSeekBarChangeListener {

    public final EraserActivity activity;

    public EraserOffsetListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made before the canvas view exists are dropped.
        if (activity.photoMaskView != null) {
            // The offset is centred on 150. For example, progress 0 gives -150, 150 gives 0, and
            // 200 gives 50.
            activity.photoMaskView.setOffset(progress - 150);
            // Redraws right away so the offset shows while dragging.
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
