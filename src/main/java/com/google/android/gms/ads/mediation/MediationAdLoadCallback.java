/*
 * Mediation load callback that declares only a failure method, taking a non-null AdError.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT>
{
    void onFailure(@RecentlyNonNull com.google.android.gms.ads.AdError error);
}
