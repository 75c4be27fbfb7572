/*
 * Dismisses a dialog on click and then acts on the activity given to the constructor. Each of the
 * three constructors sets kind to 0, 1 or 2 together with its own activity type, and kind is
 * final, so the cast in onClick always matches target. For the crop and print activities the
 * activity is finished after the dismissal. For the start activity, a NativeAdRenderer is added as
 * a completion listener on reviewTask before the dialog is dismissed.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.nativead.NativeAdRenderer;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.PrintActivity;
import com.bralevex.world.passsizephoto.activity.StartActivity;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Stored as Object; its real type is fixed by kind.
     */
    public final Object target;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CropActivity activity = (CropActivity) this.target;
                dialog.dismiss();
                activity.finish();
                return;
            }
            case 1: {
                PrintActivity activity = (PrintActivity) this.target;
                dialog.dismiss();
                activity.finish();
                return;
            }
            default: {
                StartActivity activity = (StartActivity) this.target;
                activity.reviewTask.addOnCompleteListener(new NativeAdRenderer(activity));
                dialog.dismiss();
                return;
            }
        }
    }

    public DialogDismissClickListener(CropActivity activity, Dialog dialog) {
        this.kind = 0;
        this.target = activity;
        this.dialog = dialog;
    }

    public DialogDismissClickListener(PrintActivity activity, Dialog dialog) {
        this.kind = 1;
        this.target = activity;
        this.dialog = dialog;
    }

    public DialogDismissClickListener(StartActivity activity, Dialog dialog) {
        this.kind = 2;
        this.target = activity;
        this.dialog = dialog;
    }
}
