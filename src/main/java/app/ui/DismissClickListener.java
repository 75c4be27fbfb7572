package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.OrientationActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;
import com.bralevex.world.passsizephoto.activity.StartActivity;

/**
 * Every type only closes the dialog. Values outside 0 to 3 take the default branch.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final int type;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int i) {
        type = i;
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
                int i2 = CreationActivity.DEFAULT_VALUE;
                dialog2.dismiss();
                break;
            case 2:
                Dialog dialog3 = this.dialog;
                Bitmap bitmap = OrientationActivity.bitmap;
                dialog3.dismiss();
                break;
            case 3:
                Dialog dialog4 = this.dialog;
                int i3 = ShareActivity.defaultValue;
                dialog4.dismiss();
                break;
            default:
                Dialog dialog5 = this.dialog;
                int i4 = StartActivity.DEFAULT_CODE;
                dialog5.dismiss();
                break;
        }
    }
}
