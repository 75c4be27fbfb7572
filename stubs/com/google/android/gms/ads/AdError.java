// Stand-in for Google Mobile Ads (not served by any registry here): serves no ad.
package com.google.android.gms.ads;

/** No ad is served, so no error is ever reported. */
public class AdError {
}
