package tasks;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import com.bralevex.world.passsizephoto.activity.BorderActivity;

/**
 * Writes the bordered photo as JPEG into DCIM/Passport Size Photo, stores its path in savedUri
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
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Passport Size Photo");
        folder.mkdirs();
        File file = new File(folder, "Photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            borderActivity.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            borderActivity.savedUri = file.getAbsolutePath();
            MediaScannerConnection.scanFile(borderActivity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }
}
