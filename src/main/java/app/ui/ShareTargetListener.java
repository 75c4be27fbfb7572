/*
 * Handles buttons on ShareActivity. Modes 0 and 1 pass the stored file path and a fixed package
 * name to ShareActivity.shareToPackage. Any other mode opens the preset-size picker for the
 * current image so it can be printed.
 */
package app.ui;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import app.photosize.PhotoSizeCatalog;
import app.picker.ItemListAdapter;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.ShareActivity;

/**
 * ShareTargetListener — buttons of ShareActivity.
 *
 * - mode 0 = share to WhatsApp (com.whatsapp)
 * - mode 1 = share to Instagram (com.instagram.android)
 * - any other mode = opens the size-picker dialog for printing
 *
 * The share modes delegate to {@link ShareActivity#shareToPackage}.
 */
public final class ShareTargetListener implements View.OnClickListener {

    public final int mode;
    public final ShareActivity activity;

    public ShareTargetListener(ShareActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                activity.shareToPackage(activity.filePath, "com.whatsapp");
                break;
            case 1:
                activity.shareToPackage(activity.filePath, "com.instagram.android");
                break;
            default:
                ShareActivity activity = this.activity;
                final Uri imgUri = activity.imageUri;

                // The same picker CreationDialogListener builds in mode 1, but there is no earlier
                // dialog here to dismiss.
                final Dialog sizeDialog = new Dialog(activity, R.style.CustomDialogTheme);
                // requestFeature has to come before setContentView, or the platform throws.
                sizeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                sizeDialog.setContentView(R.layout.dialog_pages_ratio);
                ListView listView = (ListView) sizeDialog.findViewById(R.id.listview);

                ItemListAdapter customAdapter = new ItemListAdapter(activity,
                        PhotoSizeCatalog.getPassportSizes(activity));
                listView.setAdapter(customAdapter);

                // The ShareActivity constructor gives SizeItemClickListener mode 1, and the same
                // adapter lets tapped positions match the rows shown.
                listView.setOnItemClickListener(new SizeItemClickListener(activity, sizeDialog, imgUri, customAdapter));
                // The custom row goes to DialogClickListener with the picker and the image URI.
                sizeDialog.findViewById(R.id.rel_custom).setOnClickListener(new DialogClickListener(activity, sizeDialog, imgUri));

                sizeDialog.show();
                break;
        }
    }
}
