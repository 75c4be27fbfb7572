package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.bralevex.world.passsizephoto.activity.CropActivity;

/**
 * Unit spinner of Crop's custom size dialog (0 pixels, 1 mm, 2 cm, 3 inches). The unit is kept in
 * selectedUnit, so the dialog reopens with it.
 */
public final class CropSizeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CropActivity activity;
    public final Spinner spinner;

    public CropSizeSpinnerListener(CropActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedUnit = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
