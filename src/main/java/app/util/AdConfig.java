package app.util;

import android.content.Context;

import com.bralevex.world.passsizephoto.R;

/**
 * Ad unit ids and the interstitial switch, read from resources. The key names a string resource:
 * first_banner, second_banner, third_banner, second_native, third_native, second_interstitial,
 * third_interstitial.
 */
public class AdConfig {

    public static String getAdUnitId(Context context, String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "";
    }

    /** Whether interstitials are shown before the next screen (R.bool.ads_enabled). */
    public static boolean isAdEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.ads_enabled);
    }
}
