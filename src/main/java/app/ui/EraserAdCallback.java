package app.ui;

import com.bralevex.world.passsizephoto.activity.EraserActivity;

public class EraserAdCallback extends g3.b_2 {

    public final EraserActivity activity;

    public EraserAdCallback(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(w2.l_2 loadAdError) {
        // Clears any previously stored ad.
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
        // Any object that is not a g3.a_2 throws ClassCastException here.
        g3.a_2 ad = (g3.a_2) obj;
        activity.interstitialAd = ad;
        ad.b(new InterstitialAdListener(this));
    }
}
