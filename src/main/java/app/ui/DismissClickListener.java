/*
 * Click handler that dismisses its dialog. All five branches do the same thing, so type does not
 * change the behavior.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * Stored from the constructor. Any int is accepted, including values above 3.
     */
    public final int type;
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int dismissType) {
        type = dismissType;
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
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
