/*
 * Interstitial load callback for the home screen that stores each load outcome in
 * MainActivity.interstitialAd. NavigateRunnable kind 0 reads that field and shows the ad only when
 * it is non-null.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.bralevex.world.passsizephoto.activity.MainActivity;

/**
 * Keeps MainActivity.interstitialAd current: null after a failed load, the ad after a successful one.
 */
public class MainAdLoadCallback2 extends InterstitialAdLoadCallback {

    public final MainActivity activity;

    public MainAdLoadCallback2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A null field makes the next navigation skip the ad.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }
}
