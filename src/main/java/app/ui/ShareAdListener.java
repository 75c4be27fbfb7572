package app.ui;

import com.bralevex.world.passsizephoto.activity.ShareActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * ShareAdListener — ad listener for ShareActivity whose load-failure
 * callback does nothing.
 */
public class ShareAdListener extends AdListener {

    public ShareAdListener(ShareActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // No-op.
    }
}
