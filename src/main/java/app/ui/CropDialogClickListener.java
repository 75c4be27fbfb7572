/*
 * Handles several crop-screen controls, and kind picks the behavior. Kind 0 opens a full-screen
 * dialog of photo sizes grouped by PhotoSizeCatalog. Kind 1 opens the aspect-ratio dialog and
 * stores it in activity.dialog. Kinds 2 and higher apply a fixed ratio and dismiss
 * activity.dialog, so they depend on a kind-1 dialog having been created first. The ratio rows of
 * that dialog are split between this class and CropOptionClickListener.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.edit.PaperSize;
import app.photosize.PhotoSizeCatalog;
import app.picker.GroupedListAdapter;
import app.util.AdConfig;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.CropActivity;

import java.util.ArrayList;

public final class CropDialogClickListener implements View.OnClickListener {

    /**
     * 0 is the size list, 1 the ratio dialog, 2 a 1:1 ratio, and any other value a 4:3 ratio.
     */
    public final int kind;
    public final CropActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Dialog countryDialog = new Dialog(activity, R.style.ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen);
                // requestFeature must run before
                // setContentView, or Android throws.
                countryDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                countryDialog.setContentView(R.layout.dialog_country_ratio);
                // The list view and its group data are written onto the activity rather than kept
                // locally, so activity code can reach them after the dialog is shown.
                activity.expandableList = (ExpandableListView) countryDialog.findViewById(R.id.expandableListView);
                activity.sizeGroups = PhotoSizeCatalog.getSizeGroups(activity);
                // Group order follows the map's key order, and the expand and collapse calls below
                // address groups 0 to 3 by that index.
                activity.groupNames = new ArrayList<>(activity.sizeGroups.keySet());
                GroupedListAdapter groupedAdapter = new GroupedListAdapter(activity, activity.groupNames, activity.sizeGroups);
                activity.expandableList.setAdapter(groupedAdapter);
                activity.expandableList.collapseGroup(0);
                activity.expandableList.expandGroup(1);
                activity.expandableList.collapseGroup(2);
                activity.expandableList.expandGroup(3);
                // The done row is hidden, and the dialog is handed to CropChildClickListener,
                // which handles the selection.
                countryDialog.findViewById(R.id.rel_done).setVisibility(View.GONE);
                countryDialog.show();
                activity.expandableList.setOnChildClickListener(new CropChildClickListener(activity, countryDialog));
                break;
            }
            case 1: {
                // Kept on the activity because the ratio rows' listeners dismiss it through
                // activity.dialog instead of holding their own reference.
                activity.dialog = new Dialog(activity);
                activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                activity.dialog.setContentView(R.layout.dialog_ratio);
                activity.adFrame = (FrameLayout) activity.dialog.findViewById(R.id.google_native_lay1);
                // adFrame is pointed at this dialog's frame before the ad load is requested.
                activity.loadNativeAd(AdConfig.getAdUnitId(activity, "third_native"));
                final RelativeLayout relFree = activity.dialog.findViewById(R.id.rel_freesize);
                final RelativeLayout rel11 = activity.dialog.findViewById(R.id.rel_1to1);
                final RelativeLayout rel23 = activity.dialog.findViewById(R.id.rel_2to3);
                final RelativeLayout rel43 = activity.dialog.findViewById(R.id.rel_4to3);
                final RelativeLayout rel916 = activity.dialog.findViewById(R.id.rel_9to16);
                // Free, 2:3 and 9:16 go to CropOptionClickListener as kinds 2, 3 and 4, while 1:1
                // and 4:3 come back to this class as kinds 2 and 3.
                relFree.setOnClickListener(new CropOptionClickListener(activity, 2));
                rel11.setOnClickListener(new CropDialogClickListener(activity, 2));
                rel23.setOnClickListener(new CropOptionClickListener(activity, 3));
                rel43.setOnClickListener(new CropDialogClickListener(activity, 3));
                rel916.setOnClickListener(new CropOptionClickListener(activity, 4));
                activity.dialog.show();
                break;
            }
            case 2:
                activity.dialog.dismiss();
                // Locks the crop box to a 1 by 1 ratio.
                activity.cropImageView.setAspectRatio(1, 1, 70, "");
                // Every ratio choice resets paperSize to the same default PaperSize.
                activity.paperSize = new PaperSize(40, 40, 0, "", "default", "default");
                break;
            default:
                activity.dialog.dismiss();
                // Every kind other than 0, 1 and 2 lands here, so passing 3 is what selects 4:3.
                activity.cropImageView.setAspectRatio(4, 3, 70, "");
                activity.paperSize = new PaperSize(40, 40, 0, "", "default", "default");
                break;
        }
    }

    public CropDialogClickListener(CropActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
