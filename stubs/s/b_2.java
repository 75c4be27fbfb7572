// Stand-in for a Google Mobile Ads SDK-internal type (not served by any registry here), under its shrunk name.
package s;

import android.util.Log;

/** The SDK's logger: m logs an error. */
public final class b_2 {
    public static void m(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
