package app.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.bralevex.world.passsizephoto.activity.ShareActivity;

/**
 * Once the saved picture is scanned, sends its content uri to the one app packageName names.
 */
public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {

    public final ShareActivity activity;
    public final String packageName;

    public MediaScanCallback(ShareActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onScanCompleted(String path, final Uri uri) {
        // The scanner reports on its own thread; the share starts on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setPackage(packageName);
                activity.startActivity(intent);
            }
        });
    }
}
