package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Spinner;

import com.bralevex.world.passsizephoto.activity.CropActivity;

/**
 * Watches both inputs of Crop's custom size dialog. The typed width and height are kept in widthText
 * and heightText, so the dialog reopens with them, and each number is checked against the limit of the
 * selected unit, which shows the error on its field.
 */
public final class CropSizeTextWatcher implements TextWatcher {

    public final CropActivity activity;
    public final Spinner spinner;

    public CropSizeTextWatcher(CropActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.widthText = activity.widthInput.getText().toString();
        activity.heightText = activity.heightInput.getText().toString();
        int unit = spinner.getSelectedItemPosition();
        try {
            if (!activity.widthText.trim().isEmpty()) {
                activity.isWidthValid(Float.parseFloat(activity.widthText.trim()), unit);
            }
            if (!activity.heightText.trim().isEmpty()) {
                activity.isHeightValid(Float.parseFloat(activity.heightText.trim()), unit);
            }
        } catch (NumberFormatException e) {
            // An unfinished number such as "." is checked again on the next change.
        }
    }
}
