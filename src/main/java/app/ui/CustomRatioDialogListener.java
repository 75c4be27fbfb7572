package app.ui;

import android.app.Dialog;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.OrientationActivity;

/**
 * Done button of OrientationActivity's size catalog. The catalog layout has no size inputs, so
 * this only closes it; a size is chosen by tapping a row (SizePresetClickListener).
 */
public final class CustomRatioDialogListener implements View.OnClickListener {

    public final OrientationActivity activity;
    public final Dialog dialog;

    public CustomRatioDialogListener(OrientationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
