/*
 * Keeps the eraser activity's interstitial field current: a loaded ad is stored there, and a
 * failed load sets it to null. On load, an InterstitialAdListener is attached, and it requests the
 * next ad once this one is dismissed.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

public class EraserAdCallback extends InterstitialAdLoadCallback {

    public final EraserActivity activity;

    public EraserAdCallback(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new InterstitialAdListener(this));
    }
}
