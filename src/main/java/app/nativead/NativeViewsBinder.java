/*
 * Registers the star rating, store and advertiser views by id, then returns the headline view,
 * which callers must register first, as NativeAdRenderer does through MediaLayoutBinder.
 */
package app.nativead;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeViewsBinder {

  public static View bindSecondaryViews(NativeAdView adView, int starRatingViewId, int storeViewId, int advertiserViewId) {
    adView.setStarRatingView(adView.findViewById(starRatingViewId));
    adView.setStoreView(adView.findViewById(storeViewId));
    adView.setAdvertiserView(adView.findViewById(advertiserViewId));
    return adView.getHeadlineView();
  }
}
