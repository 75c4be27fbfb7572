/*
 * Animation listener that ignores start and repeat and acts only when the animation ends. At that
 * point it sets the activity's flagLayout to GONE, so the row stops taking layout space once it
 * has slid out.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.bralevex.world.passsizephoto.activity.CropActivity;

/**
 * Hides flagLayout (GONE) once its slide-out animation ends.
 */
public class CropAnimationListener implements Animation.AnimationListener {

    public final CropActivity activity;

    public CropAnimationListener(CropActivity activity) {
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
        activity.flagLayout.setVisibility(View.GONE);
    }
}
