/*
 * Looks up four child views by id inside the ad view and registers each as an asset view; an id
 * with no match registers null, since findViewById returns null.
 */
package app.nativead;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class AssetViewBinder {

  public static void bindAssetViews(NativeAdView adView, int bodyViewId, int callToActionViewId, int iconViewId, int priceViewId) {
    adView.setBodyView(adView.findViewById(bodyViewId));
    adView.setCallToActionView(adView.findViewById(callToActionViewId));
    adView.setIconView(adView.findViewById(iconViewId));
    adView.setPriceView(adView.findViewById(priceViewId));
  }
}
