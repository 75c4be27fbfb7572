package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

import app.edit.PaperSize;
import com.bralevex.world.passsizephoto.activity.OrientationActivity;

/**
 * A row of OrientationActivity's size catalog: the size CropActivity will use, also kept as
 * "prevSize" for the next start.
 */
public final class SizePresetClickListener implements ExpandableListView.OnChildClickListener {

    public final OrientationActivity activity;
    public final Dialog dialog;

    public SizePresetClickListener(OrientationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PaperSize size = OrientationActivity.groupedSizes.get(OrientationActivity.groupNames.get(groupPosition)).get(childPosition);
        OrientationActivity.selectedSize = size;
        OrientationActivity.isReady = true;
        // toString() is the JSON that CropActivity and PhotoSizeCatalog read back.
        activity.prefs.edit().putString("prevSize", size.toString()).apply();
        dialog.dismiss();
        return true;
    }
}
