package app.ui;

import android.graphics.Matrix;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.OrientationActivity;

/**
 * mode 0 turns the photo 90 degrees left, mode 1 flips it horizontally. The result goes back into
 * the static OrientationActivity.bitmap, which AlignActivity reads.
 */
public final class OrientationFlipListener implements View.OnClickListener {

    public final OrientationActivity activity;
    public final int mode;

    public OrientationFlipListener(OrientationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Matrix matrix = new Matrix();
        if (mode == 0) {
            matrix.postRotate(-90);
        } else {
            matrix.postScale(-1, 1);
        }
        OrientationRotateListener.show(activity, matrix);
    }
}
