package app.task;

import android.app.ProgressDialog;

import app.util.BitmapUtils;

import com.bralevex.world.passsizephoto.activity.PrintActivity;

/**
 * Writes the print sheet as JPEG into DCIM/Passport Size Photo, the folder CreationActivity
 * lists, then dismisses the dialog.
 */
public class SaveImageTask implements Runnable {

    public final PrintActivity printActivity;
    public final ProgressDialog progressDialog;

    public SaveImageTask(PrintActivity printActivity, ProgressDialog progressDialog) {
        this.printActivity = printActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            BitmapUtils.saveJpeg(printActivity, printActivity.tiledBitmap, "Print_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }
}
