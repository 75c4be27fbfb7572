package app.nativead;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class BodyTextBinder {

  /**
   * Puts getHeadline() into the given view but returns getBody(), so callers test getBody() for null.
   */
  public static String bindBodyText(NativeAd ad, TextView titleView) {
    titleView.setText(ad.getHeadline());
    return ad.getBody();
  }
}
