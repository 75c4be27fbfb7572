/*
 * Reloads the eraser interstitial whenever the current ad is dismissed. It reaches the activity
 * through the EraserAdCallback that created it. The new load uses a fresh EraserAdCallback, which
 * attaches another of these listeners on success, so loading, showing and dismissing repeat as a
 * cycle. Impression, shown and show-failure events are ignored, so a failure to show starts no new
 * load.
 */
package app.ui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.util.AdConfig;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

public class InterstitialAdListener extends FullScreenContentCallback {

    public final EraserAdCallback owner;

    public InterstitialAdListener(EraserAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    // Requests a new interstitial ad for the eraser screen.
    @Override
    public void onAdDismissedFullScreenContent() {
        EraserActivity activity = this.owner.activity;
        String adUnitId = AdConfig.getAdUnitId(activity, "third_interstitial");
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        EraserAdCallback callback = new EraserAdCallback(activity);
        InterstitialAd.load(activity, adUnitId, request, callback);
    }
}
