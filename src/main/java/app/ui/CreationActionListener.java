/*
 * Click handler for an item dialog in CreationActivity: type 0 shares the image at index, and any
 * other type asks before deleting it. Both branches dismiss the item dialog once their own work
 * has started.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.CreationActivity;

import java.io.File;
import java.util.Iterator;

public final class CreationActionListener implements View.OnClickListener {

    public final int type;
    public final CreationActivity activity;
    /**
     * Position of the image. The share branch reads it from activity.imageUris and the delete
     * branch from galleryAdapter, so both lists must hold the same item at each position.
     */
    public final int index;
    public final Dialog dialog;

    /**
     * Mind the argument order: index comes before type.
     */
    public CreationActionListener(CreationActivity activity, int index, Dialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                Intent intent = new Intent("android.intent.action.SEND");
                // The Uri's path is used directly as a file path, so this expects a file-based
                // Uri.
                File imageFile = new File(activity.imageUris.get(index).getPath());
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // The authority is the app's package name plus ".provider", which must match a
                // FileProvider declared for the app.
                Uri contentUri = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", imageFile);
                // Read and write access goes to every
                // app that can take the share, since the chooser target is unknown in advance.
                Iterator<ResolveInfo> iterator = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
                while (iterator.hasNext()) {
                    activity.grantUriPermission(iterator.next().activityInfo.packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                // The content Uri, not the raw file path, is attached as the stream.
                intent.putExtra("android.intent.extra.STREAM", contentUri);
                activity.startActivity(Intent.createChooser(intent, "Share Picture Using..."));
                dialog.dismiss();
                return;
            default:
                // Delete first asks in a second dialog whose window background is transparent.
                Uri imageUri = activity.galleryAdapter.getItem(index);
                Dialog confirmDialog = new Dialog(activity);
                confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                confirmDialog.setCancelable(true);
                confirmDialog.setContentView(R.layout.dialog_discard);
                TextView titleView = (TextView) confirmDialog.findViewById(R.id.alertTitle);
                TextView messageView = (TextView) confirmDialog.findViewById(R.id.txt2);
                titleView.setText("Delete");
                messageView.setText("Are you sure want to Delete?");
                ((ImageView) confirmDialog.findViewById(R.id.img_no)).setOnClickListener(new DialogCancelListener(confirmDialog, 0));
                ((ImageView) confirmDialog.findViewById(R.id.img_yes)).setOnClickListener(new CreationDialogListener(activity, imageUri, confirmDialog, 2));
                confirmDialog.show();
                // The item dialog closes at once, leaving only the confirmation on screen.
                dialog.dismiss();
                return;
        }
    }
}
