/*
 * Click handler that closes its dialog: types 0 and 1 dismiss it, and any other type cancels it,
 * which also runs the dialog's cancel listener if one is set.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {

    public final int type;
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
