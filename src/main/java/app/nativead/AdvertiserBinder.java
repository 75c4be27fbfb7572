package app.nativead;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AdvertiserBinder {

  /**
   * Writes getAdvertiser() into the given TextView, then applies visibility to the registered advertiser view.
   */
  public static void bindAdvertiser(NativeAd ad, TextView advertiserView, NativeAdView adView, int visibility) {
    advertiserView.setText(ad.getAdvertiser());
    adView.getAdvertiserView().setVisibility(visibility);
  }
}
