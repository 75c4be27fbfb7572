/*
 * Serves two unrelated callbacks for MainActivity: an app-update info result and a native ad load.
 * The update path restarts an immediate Play update flow that the app already has under way. The
 * ad path inflates the unified ad layout, binds its asset views through the nativead binders, and
 * puts the result into nativeAdLayout in place of whatever was there. The mode passed at
 * construction tells which of the two roles an instance is registered for.
 */
package app.ui;

import android.content.IntentSender;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.nativead.AssetViewBinder;
import app.nativead.MediaLayoutBinder;
import app.nativead.NativeViewsBinder;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.MainActivity;

/**
 * mode 0 (onResume): resumes an immediate update that is already in progress, request 123.
 * mode 1 (native ad loader): shows the loaded ad in MainActivity.nativeAdLayout.
 */
public final class MainNativeAdListener implements NativeAd.OnNativeAdLoadedListener, OnSuccessListener<AppUpdateInfo> {

    public final MainActivity activity;
    public final int mode;

    public MainNativeAdListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Only an update the app itself started that is still running is resumed; an update that
        // is merely available, or none at all, is left alone here.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                // IMMEDIATE takes over the screen until the update completes; the outcome comes
                // back to the activity under request code 123.
                activity.updateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 123);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Inflated with a null parent because the view is attached by hand at the end, after the
        // old content is cleared.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        mediaView.setMediaContent(nativeAd.getMediaContent());
        MediaLayoutBinder.bindMediaAndHeadline(mediaView, ImageView.ScaleType.CENTER_CROP, adView, mediaView, R.id.ad_headline);
        AssetViewBinder.bindAssetViews(adView, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_price);
        // bindSecondaryViews returns the headline view.
        TextView headline = (TextView) NativeViewsBinder.bindSecondaryViews(adView, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        headline.setText(nativeAd.getHeadline());
        // Called after the asset views are registered on adView, so the SDK can use them to track
        // impressions and clicks.
        adView.setNativeAd(nativeAd);
        // Clearing first means repeated loads leave only the latest ad on screen.
        activity.nativeAdLayout.removeAllViews();
        activity.nativeAdLayout.addView(adView);
    }
}
