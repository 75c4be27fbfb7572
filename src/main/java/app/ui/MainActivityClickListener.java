/*
 * Handles two main-screen controls, chosen by kind. Kind 0 creates an empty temp.jpg in a hidden
 * temp folder under the app's external DCIM directory and stores it in activity.cameraImageFile.
 * It exposes the file through the app's FileProvider and starts the camera with request code 872,
 * so the result returns to the activity. Any other kind opens CreationActivity. When ads are
 * enabled, that start waits 1.5 seconds behind the progress dialog through NavigateRunnable.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import androidx.core.content.FileProvider;

import app.util.AdConfig;
import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.MainActivity;

import java.io.File;
import java.io.IOException;

public final class MainActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                File tempDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "/Passport Size Photo Temp/.temp");
                if (!tempDir.exists()) {
                    tempDir.mkdirs();
                }
                // Every capture uses the same fixed path, so each new photo takes the place of the
                // previous temp file.
                File photo = activity.cameraImageFile = new File(tempDir, "temp.jpg");
                try {
                    // createNewFile returns false when the file already exists. An IOException is
                    // only logged, and the camera intent is still sent.
                    photo.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (activity.cameraImageFile != null) {
                    // FileProvider.getUriForFile throws IllegalArgumentException unless a provider
                    // with this package-plus-".provider" authority is declared.
                    Uri providerUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", activity.cameraImageFile);
                    // Every camera app that can take the intent is granted read and write, so it
                    // may write the photo.
                    for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                        activity.grantUriPermission(resolveInfo.activityInfo.packageName, providerUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    // "output" is the MediaStore.EXTRA_OUTPUT key, which asks the camera to write
                    // the full image to this Uri instead of returning a thumbnail.
                    cameraIntent.putExtra("output", providerUri);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivityForResult(cameraIntent, 872);
                }
                return;
            }
            default: {
                MainActivity activity = this.activity;
                if (AdConfig.isAdEnabled(activity.getApplicationContext())) {
                    activity.adProgressDialog.show();
                    // A Handler made with no arguments uses the current thread's looper, here the
                    // UI thread's, so NavigateRunnable runs there after 1500 ms.
                    new Handler().postDelayed(new NavigateRunnable(activity), 1500L);
                } else {
                    activity.startActivity(new Intent(activity, CreationActivity.class));
                }
                return;
            }
        }
    }

    public MainActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
