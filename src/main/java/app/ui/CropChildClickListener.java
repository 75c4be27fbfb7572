package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

import app.edit.PaperSize;
import com.bralevex.world.passsizephoto.activity.CropActivity;

/**
 * A row of CropActivity's size catalog: sets the crop window to that size, shows its flag and
 * texts, and keeps it as "prevSize".
 */
public final class CropChildClickListener implements ExpandableListView.OnChildClickListener {

    public final CropActivity activity;
    public final Dialog dialog;

    public CropChildClickListener(CropActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        PaperSize size = activity.sizeGroups.get(activity.groupNames.get(groupPosition)).get(childPosition);
        activity.paperSize = size;
        activity.cropImageView.setAspectRatio(size.width, size.height, size.percentage, size.displayText);
        activity.sizeImage.setImageResource(size.getDrawableRes(activity));
        activity.head.setText(size.headText);
        activity.desc.setText(size.descText);
        // The flag row shows the chosen size; "change" brings the option cards back.
        activity.flagLayout.setVisibility(View.VISIBLE);
        activity.buttonsLayout.setVisibility(View.GONE);
        activity.prefs.edit().putString("prevSize", size.toString()).apply();
        dialog.dismiss();
        return true;
    }
}
