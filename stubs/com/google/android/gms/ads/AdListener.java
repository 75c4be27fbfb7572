// Stand-in for Google Mobile Ads (not served by any registry here): serves no ad.
package com.google.android.gms.ads;

/** No ad is served: a banner's failed load is the one call made. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
