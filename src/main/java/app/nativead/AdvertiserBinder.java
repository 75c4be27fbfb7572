package app.nativead;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdvertiserBinder {

  /**
   * Writes a() into the given TextView, then applies visibility to the registered advertiser view.
   */
  public static void bindAdvertiser(k3.b_2 ad, TextView advertiserView, NativeAdView adView, int visibility) {
    advertiserView.setText(ad.a());
    adView.getAdvertiserView().setVisibility(visibility);
  }
}
