/*
 * Shared singleton passed as the Google Mobile Ads initialization listener; its completion
 * callback ignores the status it receives.
 */
package app.edit;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppStartup implements OnInitializationCompleteListener {

    public static final AppStartup INSTANCE = new AppStartup();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
