package app.ui;

import com.bralevex.world.passsizephoto.activity.SplashActivity;

/**
 * Stateless shared instance whose callback ignores the status it receives.
 */
public final class SplashListener implements c3.c_2 {

    @Override
    public final void a(c3.b_2 status) {
        int i = SplashActivity.DEFAULT_VALUE;
    }

    public static final SplashListener INSTANCE = new SplashListener();
}
