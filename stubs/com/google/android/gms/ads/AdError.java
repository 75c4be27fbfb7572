// Stand-in for Google Mobile Ads (not served by any registry here): serves no ad.
package com.google.android.gms.ads;

/** Carries no detail: the only error reported is a banner that got no ad. */
public class AdError {
}
