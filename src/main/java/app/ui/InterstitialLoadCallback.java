/*
 * Load callback that stores a loaded interstitial on PrintActivity, or sets the field to null on
 * failure. It attaches a FullScreenCallback so that dismissing the ad triggers the next load.
 */
package app.ui;

import com.bralevex.world.passsizephoto.activity.PrintActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.ads.LoadAdError;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final PrintActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        this.activity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenCallback(this));
    }

    public InterstitialLoadCallback(PrintActivity activity) {
        this.activity = activity;
    }
}
