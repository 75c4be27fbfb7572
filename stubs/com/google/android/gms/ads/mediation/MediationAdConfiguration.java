// Stand-in for a Google Mobile Ads SDK-internal type (not served by any registry here), under its shrunk name.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/** Base of the mediation ad configurations MediationBannerAdConfiguration and MediationNativeAdConfiguration. */
public class MediationAdConfiguration {
    public MediationAdConfiguration(Context context, String adUnitId, Bundle networkExtras, Bundle mediationExtras, boolean isTesting, Location location, int gender, int tagForChildDirectedTreatment, String maxAdContentRating, String requestAgent) {
    }
}
