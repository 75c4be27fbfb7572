package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * Types 0 and 1 dismiss the dialog. The default branch calls cancel, which also runs any cancel
 * listener.
 */
public final class DialogCancelListener implements View.OnClickListener {

    public final int type;
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog, int i) {
        this.type = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Dialog dialog = this.dialog;
                int i = CreationActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            case 1:
                Dialog dialog2 = this.dialog;
                Bitmap bitmap = CropActivity.croppedResult;
                dialog2.dismiss();
                break;
            default:
                Dialog dialog3 = this.dialog;
                Bitmap bitmap2 = EraserActivity.backgroundBitmap;
                dialog3.cancel();
                break;
        }
    }
}
