package app.ui;

import android.content.DialogInterface;

/**
 * Dismiss hook of OrientationActivity's size catalog. It leaves OrientationActivity.bitmap alone,
 * because AlignActivity still takes the photo from there.
 */
public final class BitmapClearOnDismiss implements DialogInterface.OnDismissListener {

    public static final BitmapClearOnDismiss instance = new BitmapClearOnDismiss();

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
