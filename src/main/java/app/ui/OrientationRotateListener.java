package app.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.OrientationActivity;

/**
 * mode 0 turns the photo 90 degrees right, mode 1 flips it vertically. The result goes back into
 * the static OrientationActivity.bitmap, which AlignActivity reads.
 */
public final class OrientationRotateListener implements View.OnClickListener {

    public final OrientationActivity activity;
    public final int mode;

    public OrientationRotateListener(OrientationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        Matrix matrix = new Matrix();
        if (mode == 0) {
            matrix.postRotate(90);
        } else {
            matrix.postScale(1, -1);
        }
        show(activity, matrix);
    }

    /** Turns or flips the static OrientationActivity.bitmap by the matrix and shows the result. */
    static void show(OrientationActivity activity, Matrix matrix) {
        Bitmap source = OrientationActivity.bitmap;
        OrientationActivity.bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        activity.imageView.setImageBitmap(OrientationActivity.bitmap);
    }
}
