package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.bralevex.world.passsizephoto.activity.StartActivity;

/**
 * mode 1: end of StartActivity's in-app review flow. Play reports no outcome of a review, so
 * there is nothing left to do; the start screen stays as it is.
 */
public final class StartNativeAdListener implements OnCompleteListener<Void> {

    public final StartActivity activity;
    public final int mode;

    public StartNativeAdListener(StartActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task<Void> task) {
    }
}
