package tasks;

import android.app.ProgressDialog;

import app.util.BitmapUtils;

import com.bralevex.world.passsizephoto.activity.BorderActivity;

/**
 * Writes the bordered photo as JPEG into DCIM/Passport Size Photo, stores its path in savedPath
 * and dismisses the dialog, whose listener opens the share screen.
 */
public class SaveRunnable implements Runnable {

    public final BorderActivity borderActivity;
    public final ProgressDialog progressDialog;

    public SaveRunnable(BorderActivity borderActivity, ProgressDialog progressDialog) {
        this.borderActivity = borderActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            borderActivity.savedPath = BitmapUtils.saveJpeg(borderActivity, borderActivity.currentBitmap, "Photo_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }
}
