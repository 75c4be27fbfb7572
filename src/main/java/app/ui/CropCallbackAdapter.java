package app.ui;

import com.bralevex.world.passsizephoto.activity.CreationActivity;

/**
 * Ignores its activity argument, and the override below does nothing.
 */
public class CropCallbackAdapter extends w2.b_2 {
    public CropCallbackAdapter(CreationActivity activity) {
    }

    @Override
    public void c(w2.l_2 loadAdError) {
    }
}
