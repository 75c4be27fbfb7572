/*
 * Holds the request settings for a mediated banner ad; the constructor hands the shared fields
 * (context, ad unit, both extras bundles, test flag, location, targeting values, content rating
 * and request agent) on to MediationAdConfiguration.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

import com.google.android.gms.ads.AdSize;

/**
 * The annotation makes object parameters non-null by default; primitives such as isTesting, gender
 * and tagForChildDirectedTreatment are unaffected.
 */
@ParametersAreNonnullByDefault
public class MediationBannerAdConfiguration extends MediationAdConfiguration
{

    /**
     * Under ParametersAreNonnullByDefault every reference parameter here, location and adSize
     * included, counts as non-null unless annotated otherwise.
     */
    public MediationBannerAdConfiguration(@RecentlyNonNull Context context, @RecentlyNonNull String adUnitId, @RecentlyNonNull Bundle networkExtras, @RecentlyNonNull Bundle mediationExtras, boolean isTesting, Location location, int gender, int tagForChildDirectedTreatment, @RecentlyNonNull String maxAdContentRating, AdSize adSize, @RecentlyNonNull String requestAgent)
    {
        super(context, adUnitId, networkExtras, mediationExtras, isTesting, location, gender, tagForChildDirectedTreatment, maxAdContentRating, requestAgent);
    }

}
