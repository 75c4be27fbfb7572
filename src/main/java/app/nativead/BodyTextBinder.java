package app.nativead;

import android.widget.TextView;

public final class BodyTextBinder {

  /**
   * Puts d() into the given view but returns b(), so callers test b() for null.
   */
  public static String bindBodyText(k3.b_2 ad, TextView titleView) {
    titleView.setText(ad.d());
    return ad.b();
  }
}
