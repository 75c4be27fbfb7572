package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
    public final int index;
    public final Dialog dialog;

    /**
     * Mind the argument order: i is the list index and i2 is the type.
     */
    public CreationActionListener(CreationActivity creationActivity, int i, Dialog dialog, int i2) {
        this.type = i2;
        this.activity = creationActivity;
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                CreationActivity creationActivity2 = this.activity;
                int i2 = this.index;
                Dialog dialog = this.dialog;
                int i3 = CreationActivity.DEFAULT_VALUE;
                Intent intent = new Intent("android.intent.action.SEND");
                // This works only for file URIs whose path names a real file.
                File imageFile = new File(creationActivity2.imageUris.get(i2).getPath());
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", creationActivity2.getResources().getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + creationActivity2.getPackageName());
                // The authority must be the package name plus ".provider", matching the provider
                // entry, or getUriForFile throws.
                Uri uriForFile = FileProvider.getUriForFile(creationActivity2.getApplicationContext(), creationActivity2.getApplicationContext().getPackageName() + ".provider", imageFile);
                // 65536 is MATCH_DEFAULT_ONLY. Read and write access (flags 1|2 = 3) goes to every
                // app that can take the share, since the chooser target is unknown in advance.
                Iterator<ResolveInfo> iterator2 = creationActivity2.getPackageManager().queryIntentActivities(intent, 65536).iterator();
                while (iterator2.hasNext()) {
                    creationActivity2.grantUriPermission(iterator2.next().activityInfo.packageName, uriForFile, 3);
                }
                intent.putExtra("android.intent.extra.STREAM", uriForFile);
                creationActivity2.startActivity(Intent.createChooser(intent, "Share Picture Using..."));
                dialog.dismiss();
                return;
            default:
                CreationActivity creationActivity = this.activity;
                int i = this.index;
                Dialog dialog2 = this.dialog;
                // The item is fetched before the confirmation dialog is built, so the Yes handler
                // gets this exact URI.
                Uri item = creationActivity.galleryAdapter.getItem(i);
                Dialog dialog3 = new Dialog(creationActivity);
                dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog3.setCancelable(true);
                dialog3.setContentView(R.layout.dialog_discard);
                TextView textView = (TextView) dialog3.findViewById(R.id.alertTitle);
                TextView textView2 = (TextView) dialog3.findViewById(R.id.txt2);
                textView.setText("Delete");
                textView2.setText("Are you sure want to Delete?");
                ((ImageView) dialog3.findViewById(R.id.img_no)).setOnClickListener(new DialogCancelListener(dialog3, 0));
                ((ImageView) dialog3.findViewById(R.id.img_yes)).setOnClickListener(new CreationDialogListener(creationActivity, item, dialog3, 2));
                dialog3.show();
                // Closes the options dialog so only the confirmation remains.
                dialog2.dismiss();
                return;
        }
    }
}
