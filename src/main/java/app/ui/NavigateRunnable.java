/*
 * A single Runnable ends the ad pause for two screens, and the constructor overload decides which
 * one. It opens the next activity, shows a stored interstitial, and then dismisses that screen's
 * progress dialog. The activity is held as Object and cast back by kind in run().
 */
package app.ui;

import android.content.Intent;

import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.CropActivity;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;
import com.bralevex.world.passsizephoto.activity.MainActivity;

/**
 * Runs after the "Show Ads..." pause. kind 0 (MainActivity) opens the creations, kind 1
 * (CropActivity) opens the effects screen. The interstitial is shown only when one is stored.
 */
public final class NavigateRunnable implements Runnable {

    public final int kind;
    /**
     * Typed Object so one field can serve both screens; kind says which cast is valid.
     */
    public final Object activity;

    public NavigateRunnable(MainActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public NavigateRunnable(CropActivity activity) {
        this.kind = 1;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.activity;
                mainActivity.startActivity(new Intent(mainActivity, CreationActivity.class));
                // A null field, as the load callback leaves after a failed load, skips the ad, and
                // navigation still happens.
                if (mainActivity.interstitialAd != null) {
                    mainActivity.interstitialAd.show(mainActivity);
                }
                mainActivity.adProgressDialog.dismiss();
                return;
            }
            // Only the two constructors set kind, so it is 0 or 1, and anything other than 0 is
            // handled as CropActivity.
            default: {
                CropActivity cropActivity = (CropActivity) this.activity;
                cropActivity.startActivity(new Intent(cropActivity, EffectsActivity.class));
                if (cropActivity.interstitialAd != null) {
                    cropActivity.interstitialAd.show(cropActivity);
                }
                cropActivity.progressDialog.dismiss();
                return;
            }
        }
    }
}
