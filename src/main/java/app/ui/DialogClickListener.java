/*
 * One click handler serving two dialogs, with mode fixed by the constructor used: the CropActivity
 * form keeps the unit spinner and a null uri, and the ShareActivity form keeps the uri and a null
 * spinner. In mode 0 the typed numbers are parsed and checked against the unit's limits by the
 * activity. They are then turned into a PaperSize and applied to the crop view. In mode 1 the
 * picker is closed and a new custom-size dialog is built, with a native ad requested into it and a
 * SizeConfirmListener carrying the same uri on its Yes button.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.edit.PaperSize;
import app.nativead.NativeAdRenderer;
import app.util.AdConfig;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;

/**
 * mode 0: Yes of Crop's custom size dialog, sets the crop window to the entered size.
 * mode 1: custom row of ShareActivity's paper-size picker, opens the custom size dialog for
 * printing (as CreationDialogListener does for CreationActivity).
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Typed Object because it holds either activity; each branch casts it by mode, so the
     * constructor used must match the branch.
     */
    public final Object activity;
    public final Spinner spinner;
    public final Dialog dialog;
    public final Uri uri;

    // mode 0 = CropActivity
    public DialogClickListener(CropActivity activity, Spinner spinner, Dialog dialog) {
        this.mode = 0;
        this.activity = activity;
        this.spinner = spinner;
        this.dialog = dialog;
        this.uri = null;
    }

    // mode 1 = ShareActivity
    public DialogClickListener(ShareActivity activity, Dialog dialog, Uri uri) {
        this.mode = 1;
        this.activity = activity;
        this.spinner = null;
        this.dialog = dialog;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {
        // Any mode other than 0 takes the share branch; only the two constructors set mode, to 0
        // or 1.
        switch (mode) {
            case 0: {
                CropActivity activity = (CropActivity) this.activity;
                // The unit is read from the spinner at click time, so the check and the conversion
                // use the unit currently shown.
                int unit = spinner.getSelectedItemPosition();
                float width, height;
                try {
                    // Empty text makes parseFloat throw, and the dialog stays open.
                    width = Float.parseFloat(EditTextReader.readTrimmed(activity.widthInput));
                    height = Float.parseFloat(EditTextReader.readTrimmed(activity.heightInput));
                } catch (NumberFormatException e) {
                    Toast.makeText(activity, "Please fill the details", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both are checked, so each field past its limit shows its error.
                boolean widthValid = activity.isWidthValid(width, unit);
                boolean heightValid = activity.isHeightValid(height, unit);
                if (!widthValid || !heightValid) {
                    return;
                }
                // Pixels are type 1; mm, cm and inches all become whole millimetres, type 2.
                PaperSize size;
                // Casting truncates fractions, so 600.9 pixels becomes 600 and 35.7 mm becomes 35;
                // cm and inch values go through the activity's converters first.
                if (unit == 0) {
                    size = new PaperSize((int) width, (int) height, 1, "", "PIXEL", "PIXEL");
                } else if (unit == 1) {
                    size = new PaperSize((int) width, (int) height, 2, "", "MM", "MM");
                } else if (unit == 2) {
                    size = new PaperSize(activity.cmToMm(width), activity.cmToMm(height), 2, "", "CM", "CM");
                } else {
                    size = new PaperSize(activity.inchToMm(width), activity.inchToMm(height), 2, "", "INCHES", "INCHES");
                }
                // Unlike a catalog row in CropChildClickListener, a custom size is not written to
                // "prevSize".
                activity.paperSize = size;
                // The percentage of 70 and the empty display text are the same defaults that the
                // six-argument PaperSize constructor sets.
                activity.cropImageView.setAspectRatio(size.width, size.height, 70, "");
                dialog.dismiss();
                break;
            }
            default: {
                ShareActivity activity = (ShareActivity) this.activity;
                // The picker closes before the custom-size dialog is built.
                dialog.dismiss();
                final Dialog customSizeDialog = new Dialog(activity);
                // A transparent window background leaves only the layout's own drawn shape
                // visible.
                customSizeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                customSizeDialog.setContentView(R.layout.dialog_custom_ratio);
                // Back presses and outside touches do not close this dialog; only its buttons'
                // listeners act on it.
                customSizeDialog.setCancelable(false);
                customSizeDialog.setCanceledOnTouchOutside(false);
                // adContainer is pointed at this dialog's ad slot before the request starts; the
                // load runs asynchronously, and the dialog is shown without waiting for it.
                activity.adContainer = customSizeDialog.findViewById(R.id.google_native_lay1);
                new AdLoader.Builder(activity, AdConfig.getAdUnitId(activity, "third_native"))
                        .forNativeAd(new NativeAdRenderer(activity))
                        .withAdListener(new ShareAdListener(activity))
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build()
                        .loadAd(new AdRequest.Builder().build());
                EditText widthInput = customSizeDialog.findViewById(R.id.dimen_width);
                EditText heightInput = customSizeDialog.findViewById(R.id.dimen_height);
                Spinner unitSpinner = customSizeDialog.findViewById(R.id.unit_spinner);
                // Same order as SizeConfirmListener reads: 0 pixels, 1 mm, 2 cm, 3 inches.
                String[] units = {
                        activity.getResources().getString(R.string.pixels),
                        activity.getResources().getString(R.string.milli),
                        activity.getResources().getString(R.string.centi),
                        activity.getResources().getString(R.string.inch)
                };
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item, units);
                spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                unitSpinner.setAdapter(spinnerAdapter);
                customSizeDialog.findViewById(R.id.rel_yes).setOnClickListener(new SizeConfirmListener(activity, widthInput, heightInput, unitSpinner, customSizeDialog, uri));
                customSizeDialog.findViewById(R.id.rel_no).setOnClickListener(new DismissClickListener(customSizeDialog, 3));
                customSizeDialog.show();
                break;
            }
        }
    }
}
