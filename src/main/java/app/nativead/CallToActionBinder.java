/*
 * Sets the registered call-to-action view's visibility and returns that same view, so callers can
 * cast it to Button and set its label.
 */
package app.nativead;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class CallToActionBinder {

  public static View showCallToAction(NativeAdView adView, int visibility) {
    adView.getCallToActionView().setVisibility(visibility);
    return adView.getCallToActionView();
  }
}
