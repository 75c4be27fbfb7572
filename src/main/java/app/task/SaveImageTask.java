package app.task;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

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
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Passport Size Photo");
        folder.mkdirs();
        File file = new File(folder, "Print_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            printActivity.tiledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            MediaScannerConnection.scanFile(printActivity, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }
}
