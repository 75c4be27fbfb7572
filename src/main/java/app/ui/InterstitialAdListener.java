package app.ui;

import android.graphics.Bitmap;

import app.util.AdConfig;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

/**
 * Only a() acts, and the other callbacks are left empty.
 */
public class InterstitialAdListener extends w2.k_2 {

    public final EraserAdCallback owner;

    public InterstitialAdListener(EraserAdCallback owner) {
        this.owner = owner;
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void b(w2.a_2 adError) {
    }

    // Requests a new interstitial ad for the eraser screen.
    @Override
    public void a() {
        EraserActivity activity = this.owner.activity;
        String adUnitId = AdConfig.getAdUnitId(activity, "third_interstitial");
        final Bitmap bitmap = EraserActivity.backgroundBitmap;
        w2.f_2.a_2 builder = new w2.f_2.a_2();
        w2.f_2 request = new w2.f_2(builder);
        // A fresh EraserAdCallback stores the next ad on the same activity and attaches a new
        // listener of this class, which repeats the cycle.
        EraserAdCallback callback = new EraserAdCallback(activity);
        g3.a_2.a(activity, adUnitId, request, callback);
    }
}
