package tasks;

import android.app.ProgressDialog;

import app.ui.ActionRunnable;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * The eraser's undo task (btn_undo): undoes one mask step on the UI thread, then dismisses the
 * dialog.
 */
public class SaveImageTask implements Runnable {

    public final EraserActivity activity;
    public final ProgressDialog progressDialog;

    public SaveImageTask(EraserActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ActionRunnable(activity, 1));
        progressDialog.dismiss();
    }
}
