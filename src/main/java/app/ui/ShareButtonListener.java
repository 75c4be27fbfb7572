/*
 * Sends the ShareActivity image to other apps. Mode 0 passes the stored file path and one fixed
 * package name to ShareActivity.shareToPackage. Any other mode builds an ACTION_SEND intent
 * carrying a FileProvider content URI, grants that URI to each matching app and opens the system
 * chooser.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.ShareActivity;

import java.io.File;
import java.util.List;

/**
 * ShareButtonListener — opens external share targets.
 *
 * mode 0 = Facebook (com.facebook.katana share intent)
 * any other mode = system share sheet (ACTION_SEND with the image)
 */
public final class ShareButtonListener implements View.OnClickListener {

    public final int mode;
    public final ShareActivity activity;

    public ShareButtonListener(ShareActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.shareToPackage(activity.filePath, "com.facebook.katana");
                break;
            default:
                ShareActivity activity = this.activity;
                activity.getClass();

                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);

                    // The file comes from the path of imageUri, so a file-scheme URI is expected.
                    File imageFile = new File(activity.imageUri.getPath());

                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                    // The authority is the application package plus .provider. A provider declared
                    // under that authority must cover the file; otherwise getUriForFile throws and
                    // the catch below ends the share.
                    Uri contentUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", imageFile);

                    // Queried before EXTRA_STREAM is added, so receivers are matched on the action
                    // and image type alone.
                    List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    // Every app that can receive the share gets access to the file
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    activity.startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception e) {
                    // Any failure is only printed: no chooser appears, and the user gets no
                    // message.
                    e.printStackTrace();
                }

                break;
        }
    }

}
