/*
 * Hides the smoothing activity's buttons layout once the animation it listens to ends. The start
 * and repeat callbacks do nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.bralevex.world.passsizephoto.activity.SmoothActivity;

public class HideOnAnimationEndListener implements Animation.AnimationListener {

    public final SmoothActivity activity;

    public HideOnAnimationEndListener(SmoothActivity activity) {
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
        // GONE also frees the space the buttons took in the layout.
        activity.buttonsLayout.setVisibility(View.GONE);
    }
}
