package app.ui;

import android.content.Intent;

import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.PrintActivity;

/**
 * Runs after the "Show Ads..." pause once PrintActivity has saved the sheet: opens the creations.
 * The interstitial is shown only when one is stored.
 */
public final class ShowAdRunnable implements Runnable {

    public final PrintActivity activity;

    public ShowAdRunnable(PrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, CreationActivity.class));
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
        activity.progressDialog.dismiss();
    }
}
