package actions;

import android.app.ProgressDialog;

import app.ui.ImportRunnable;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * The eraser's redo task (btn_redo): redoes one mask step on the UI thread, then dismisses the
 * dialog.
 */
public class RedoRunnable implements Runnable {

    public final EraserActivity activity;
    public final ProgressDialog progressDialog;

    public RedoRunnable(EraserActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ImportRunnable(activity, 1));
        progressDialog.dismiss();
    }
}
