/*
 * Animation listener for the effects screen that acts only when the animation ends, taking the
 * seek bar panel out of the layout; start and repeat do nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.bralevex.world.passsizephoto.activity.EffectsActivity;

/**
 * Hides seekBarLayout (GONE) once its slide-out animation ends.
 */
public class EffectsAnimationListener implements Animation.AnimationListener {

    public final EffectsActivity activity;

    public EffectsAnimationListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE, unlike INVISIBLE, also frees the panel's space in the layout once the slide-out
        // has played.
        activity.seekBarLayout.setVisibility(View.GONE);
    }
}
