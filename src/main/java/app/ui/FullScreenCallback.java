package app.ui;

import com.bralevex.world.passsizephoto.activity.PrintActivity;

import app.util.AdConfig;

import ads.interstitial.InterstitialAd;

import ads.AdError;
import ads.AdRequest;
import ads.FullScreenContentCallback;

/**
 * Every load attaches a new instance, so each full-screen ad that is shown leads to another load
 * for the same activity.
 */
public class FullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loader;

    @Override
    public void a() {
        // Load the next interstitial once this one has been dismissed.
        PrintActivity activity = this.loader.activity;
        // The unit id is looked up under the key "third_interstitial".
        String adUnitId = AdConfig.getAdUnitId(activity, "third_interstitial");
        int value = PrintActivity.DEFAULT_VALUE;
        AdRequest.Builder builder = new AdRequest.Builder();
        InterstitialAd.a(activity, adUnitId, new AdRequest(builder), new InterstitialLoadCallback(activity));
    }

    @Override
    public void b(AdError error) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    public FullScreenCallback(InterstitialLoadCallback interstitialLoadCallback) {
        this.loader = interstitialLoadCallback;
    }
}
