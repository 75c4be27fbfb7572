package app.nativead;

import android.widget.RatingBar;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class RatingBinder {

  /**
   * getStarRating() must be non-null, since unboxing a null Double throws NullPointerException.
   */
  public static void bindRating(NativeAd ad, RatingBar ratingView, NativeAdView adView, int visibility) {
    ratingView.setRating(ad.getStarRating().floatValue());
    adView.getStarRatingView().setVisibility(visibility);
  }
}
