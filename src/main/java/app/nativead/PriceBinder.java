/*
 * Sets the registered price view's visibility and returns that same view, which callers cast to
 * TextView to show the price.
 */
package app.nativead;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class PriceBinder {

  public static View showPrice(NativeAdView adView, int visibility) {
    adView.getPriceView().setVisibility(visibility);
    return adView.getPriceView();
  }
}
