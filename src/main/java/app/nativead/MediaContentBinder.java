package app.nativead;

import com.google.android.gms.ads.nativead.MediaView;

public final class MediaContentBinder {

  public static void bindMedia(k3.b_2 ad, MediaView mediaView) {
    w2.m_2 mediaContent = ad.e();
    // getClass() throws NullPointerException when e() returns null, before the media view is
    // touched.
    mediaContent.getClass();
    mediaView.setMediaContent(mediaContent);
  }
}
