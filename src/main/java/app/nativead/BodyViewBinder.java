/*
 * Sets the registered body view's visibility and returns that same view, so callers can cast it
 * and set its text.
 */
package app.nativead;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class BodyViewBinder {

  public static View showBody(NativeAdView adView, int visibility) {
    adView.getBodyView().setVisibility(visibility);
    return adView.getBodyView();
  }
}
