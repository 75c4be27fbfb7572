package app.ui;

import android.content.Intent;

import com.bralevex.world.passsizephoto.activity.BorderActivity;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;

/**
 * Runs after the "Show Ads..." pause of Effects' Done: opens BorderActivity, which takes the
 * picture from EffectsActivity.sharedBitmap. The interstitial is shown only when one is stored.
 */
public final class EffectsNavigateRunnable implements Runnable {

    public final EffectsActivity activity;

    public EffectsNavigateRunnable(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, BorderActivity.class));
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
        activity.progressDialog.dismiss();
    }
}
