package app.ui;

import com.bralevex.world.passsizephoto.activity.PrintActivity;

import ads.interstitial.InterstitialAd;
import ads.interstitial.InterstitialAdLoadCallback;

import ads.LoadAdError;

/**
 * Keeps PrintActivity.interstitialAd current: null after a failed load, the ad after a successful
 * one.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final PrintActivity activity;

    @Override
    public void a(LoadAdError error) {
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object loadedAd) {
        InterstitialAd ad = (InterstitialAd) loadedAd;
        this.activity.interstitialAd = ad;
        // The ad is stored before its full-screen callback is attached.
        ad.b(new FullScreenCallback(this));
    }

    public InterstitialLoadCallback(PrintActivity activity) {
        this.activity = activity;
    }
}
