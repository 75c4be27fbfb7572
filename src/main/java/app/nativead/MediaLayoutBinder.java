/*
 * Sets the scale type on one media view, registers another as the ad's media view, then looks up
 * and registers the headline view by id; the shown callers pass the same MediaView for both.
 */
package app.nativead;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class MediaLayoutBinder {

  public static void bindMediaAndHeadline(MediaView mediaView, android.widget.ImageView.ScaleType scaleType, NativeAdView adView, MediaView media, int headlineViewId) {
    mediaView.setImageScaleType(scaleType);
    adView.setMediaView(media);
    adView.setHeadlineView(adView.findViewById(headlineViewId));
  }
}
