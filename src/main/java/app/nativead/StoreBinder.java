/*
 * Sets the registered store view's visibility and returns that same view, which callers cast to
 * TextView to show the store name.
 */
package app.nativead;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class StoreBinder {

  public static View showStore(NativeAdView adView, int visibility) {
    adView.getStoreView().setVisibility(visibility);
    return adView.getStoreView();
  }
}
