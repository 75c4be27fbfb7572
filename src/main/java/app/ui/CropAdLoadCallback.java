/*
 * Stores the outcome of an interstitial load in the activity's interstitialAd field, so that field
 * always reflects the latest load attempt.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.bralevex.world.passsizephoto.activity.CropActivity;

/**
 * Keeps CropActivity.interstitialAd current: null after a failed load, the ad after a successful one.
 */
public class CropAdLoadCallback extends InterstitialAdLoadCallback {

    public final CropActivity activity;

    public CropAdLoadCallback(CropActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load clears the field, so an ad kept from an earlier successful load is not left
     * behind after a newer attempt fails.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
