package app.ui;

import android.graphics.Bitmap;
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
        Bitmap source = OrientationActivity.bitmap;
        Matrix matrix = new Matrix();
        if (mode == 0) {
            matrix.postRotate(-90);
        } else {
            matrix.postScale(-1, 1);
        }
        OrientationActivity.bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        activity.imageView.setImageBitmap(OrientationActivity.bitmap);
    }
}
