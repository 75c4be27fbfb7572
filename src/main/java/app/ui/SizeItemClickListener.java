/*
 * Starts PrintActivity for a row tapped in the preset-size picker. The image URI goes in the
 * intent data, and the row's item, as its toString text, goes in the extra sizeInfo. The
 * constructor overload fixes the mode and stores the activity as Object. onItemClick casts the
 * activity back by mode; apart from that, both branches run the same steps.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.picker.ItemListAdapter;
import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.PrintActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;

/**
 * SizeItemClickListener — handles item clicks in the size picker dialog.
 *
 *   mode 0 — opened from CreationActivity
 *   mode 1 — opened from ShareActivity
 *
 * Both dismiss the dialog and start PrintActivity with the file URI
 * and the selected size info.
 */
public final class SizeItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    /**
     * Typed as Object so one field fits both constructors; its runtime type must match the mode.
     */
    public final Object activity;   // CreationActivity or ShareActivity
    public final Dialog dialog;
    public final Uri uri;
    /**
     * Must be the adapter bound to the tapped list, because position is used directly as an index
     * into its items.
     */
    public final ItemListAdapter adapter;

    // mode 0 = CreationActivity
    public SizeItemClickListener(CreationActivity activity, Dialog dialog, Uri uri, ItemListAdapter adapter) {
        this.mode = 0;
        this.activity = activity;
        this.dialog = dialog;
        this.uri = uri;
        this.adapter = adapter;
    }

    // mode 1 = ShareActivity
    public SizeItemClickListener(ShareActivity activity, Dialog dialog, Uri uri, ItemListAdapter adapter) {
        this.mode = 1;
        this.activity = activity;
        this.dialog = dialog;
        this.uri = uri;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (mode) {
            case 0: {
                CreationActivity activity = (CreationActivity) this.activity;
                activity.getClass();

                // Dismissing first keeps the picker off screen when the user returns from
                // PrintActivity.
                dialog.dismiss();
                Intent intent = new Intent(activity, PrintActivity.class);
                intent.setData(uri);
                Bundle extras = new Bundle();
                // The tapped row's item, in its string form, is the only size data PrintActivity
                // receives.
                extras.putString("sizeInfo", adapter.items.get(position).toString());
                intent.putExtras(extras);
                activity.startActivity(intent);

                break;
            }

            default: {
                // Same steps as the branch above, with the activity cast to ShareActivity.
                ShareActivity activity = (ShareActivity) this.activity;
                activity.getClass();

                dialog.dismiss();
                Intent intent = new Intent(activity, PrintActivity.class);
                intent.setData(uri);
                Bundle extras = new Bundle();
                extras.putString("sizeInfo", adapter.items.get(position).toString());
                intent.putExtras(extras);
                activity.startActivity(intent);

                break;
            }
        }
    }
}
