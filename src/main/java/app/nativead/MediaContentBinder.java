package app.nativead;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;

public final class MediaContentBinder {

  public static void bindMedia(NativeAd ad, MediaView mediaView) {
    MediaContent mediaContent = ad.getMediaContent();
    // getClass() throws NullPointerException when getMediaContent() returns null, before the media view is
    // touched.
    mediaContent.getClass();
    mediaView.setMediaContent(mediaContent);
  }
}
