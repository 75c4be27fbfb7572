/*
 * Full-screen callback for a PrintActivity interstitial that starts loading a fresh ad once the
 * shown one is dismissed.
 */
package app.ui;

import com.bralevex.world.passsizephoto.activity.PrintActivity;

import app.util.AdConfig;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallback extends FullScreenContentCallback {
    /**
     * Only its activity is read, so the next ad loads for the same screen.
     */
    public final InterstitialLoadCallback loader;

    @Override
    public void onAdDismissedFullScreenContent() {
        // Load the next interstitial once this one has been dismissed.
        PrintActivity activity = this.loader.activity;
        String adUnitId = AdConfig.getAdUnitId(activity, "third_interstitial");
        AdRequest.Builder builder = new AdRequest.Builder();
        // The new InterstitialLoadCallback stores the next ad on the activity and attaches a new
        // callback of this class, so each dismissal queues one reload.
        InterstitialAd.load(activity, adUnitId, builder.build(), new InterstitialLoadCallback(activity));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public FullScreenCallback(InterstitialLoadCallback loader) {
        this.loader = loader;
    }
}
