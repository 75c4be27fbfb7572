/*
 * Handles the remaining crop-screen controls, chosen by kind. Kind 0 plays the bottom-down
 * animation on the flag layout and shows the buttons layout. Kind 1 opens a non-cancelable dialog
 * for typing a custom width and height with a unit spinner. Kinds 2 to 4 complete a choice in the
 * ratio dialog that CropDialogClickListener stored in activity.dialog. The inputs, the unit choice
 * and the ad frame are written onto the activity, where the spinner and text-watcher helpers made
 * here share them.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.edit.PaperSize;
import app.util.AdConfig;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.CropActivity;

public final class CropOptionClickListener implements View.OnClickListener {

    /**
     * 0 is the animation, 1 the custom size dialog, 2 free ratio, 3 a 2:3 ratio, and any other
     * value a 9:16 ratio.
     */
    public final int kind;
    public final CropActivity activity;
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                activity.flagLayout.startAnimation(activity.bottomDownAnimation);
                activity.bottomDownAnimation.setAnimationListener(new CropAnimationListener(activity));
                activity.buttonsLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                final Dialog customSizeDialog = new Dialog(activity);
                customSizeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customSizeDialog.setContentView(R.layout.dialog_custom_ratio);
                // The back key and outside taps both leave the dialog open, so closing it is left
                // to the yes and no rows, which both receive the dialog.
                customSizeDialog.setCancelable(false);
                customSizeDialog.setCanceledOnTouchOutside(false);
                activity.adFrame = customSizeDialog.findViewById(R.id.google_native_lay1);
                activity.loadNativeAd(AdConfig.getAdUnitId(activity, "third_native"));
                activity.widthInput = customSizeDialog.findViewById(R.id.dimen_width);
                activity.heightInput = customSizeDialog.findViewById(R.id.dimen_height);
                // Earlier entries are restored.
                activity.widthInput.setText(activity.widthText);
                activity.heightInput.setText(activity.heightText);
                Spinner spinner = customSizeDialog.findViewById(R.id.unit_spinner);
                // This order fixes the spinner positions: pixels at 0, milli at 1, centi at 2 and
                // inch at 3.
                String[] units = {
                        activity.getResources().getString(R.string.pixels),
                        activity.getResources().getString(R.string.milli),
                        activity.getResources().getString(R.string.centi),
                        activity.getResources().getString(R.string.inch),
                };
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, units);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);
                // selectedUnit indexes the array above, so it must lie in 0 to 3.
                spinner.setSelection(activity.selectedUnit);
                spinner.setOnItemSelectedListener(new CropSizeSpinnerListener(activity, spinner));
                // One watcher serves both fields, so editing either runs the same handler with the
                // same spinner.
                CropSizeTextWatcher watcher = new CropSizeTextWatcher(activity, spinner);
                activity.widthInput.addTextChangedListener(watcher);
                activity.heightInput.addTextChangedListener(watcher);
                customSizeDialog.findViewById(R.id.rel_yes).setOnClickListener(new DialogClickListener(activity, spinner, customSizeDialog));
                customSizeDialog.findViewById(R.id.rel_no).setOnClickListener(new DialogCancelListener(customSizeDialog, 1));
                customSizeDialog.show();
                return;
            }
            case 2:
                activity.dialog.dismiss();
                CropImageView cropImageView = activity.cropImageView;
                // Free size removes the fixed ratio, so the crop box can take any shape.
                cropImageView.clearAspectRatio();
                // This is the same default PaperSize that every ratio choice in
                // CropDialogClickListener sets.
                activity.paperSize = new PaperSize(40, 40, 0, "", "default", "default");
                return;

            case 3:
                activity.dialog.dismiss();
                activity.cropImageView.setAspectRatio(2, 3, 70, "");
                activity.paperSize = new PaperSize(40, 40, 0, "", "default", "default");
                return;

            default:
                activity.dialog.dismiss();
                // Every kind above 3 falls here, so 4 is the value that selects 9:16.
                activity.cropImageView.setAspectRatio(9, 16, 70, "");
                activity.paperSize = new PaperSize(40, 40, 0, "", "default", "default");
                return;
        }
    }

    public CropOptionClickListener(CropActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
