package app.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import com.bralevex.world.passsizephoto.activity.MainActivity;

/**
 * Ad listener of MainActivity's native ad loader; a failed load does nothing.
 */
public class MainAdLoadCallback extends AdListener {
    public MainAdLoadCallback(MainActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
