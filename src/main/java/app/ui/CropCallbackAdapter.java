/*
 * An ad listener that ignores the activity given to its constructor and does nothing when an ad
 * fails to load.
 */
package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bralevex.world.passsizephoto.activity.CreationActivity;

public class CropCallbackAdapter extends AdListener {
    public CropCallbackAdapter(CreationActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
