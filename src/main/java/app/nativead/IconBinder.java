/*
 * Sets the drawable on the given image view, then the visibility on the icon view registered with
 * the ad view, which need not be the same view.
 */
package app.nativead;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class IconBinder {

  public static void bindIcon(ImageView iconView, Drawable drawable, NativeAdView adView, int visibility) {
    iconView.setImageDrawable(drawable);
    adView.getIconView().setVisibility(visibility);
  }
}
