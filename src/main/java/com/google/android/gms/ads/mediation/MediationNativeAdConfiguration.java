/*
 * Carries the request settings for a mediated native ad, passing the fields it shares with other
 * formats up to MediationAdConfiguration.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

import x3.yq;

/**
 * Object parameters, yq included, count as non-null by default.
 */
@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {

    /**
     * Forwards the shared request fields to MediationAdConfiguration in its order, where requestAgent comes last, after
     * maxAdContentRating.
     */
    public MediationNativeAdConfiguration(Context context, String adUnitId, Bundle networkExtras, Bundle mediationExtras, boolean isTesting, Location location, int gender, int tagForChildDirectedTreatment, String maxAdContentRating, String requestAgent, yq nativeMediationAdRequest) {
        super(context, adUnitId, networkExtras, mediationExtras, isTesting, location, gender, tagForChildDirectedTreatment, maxAdContentRating, requestAgent);
    }
}
