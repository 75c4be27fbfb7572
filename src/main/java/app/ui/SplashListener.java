/*
 * An ads SDK initialization listener that ignores the reported status. Its single INSTANCE can be
 * shared because it stores nothing.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SplashListener implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }

    public static final SplashListener INSTANCE = new SplashListener();
}
