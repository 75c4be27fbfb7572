package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.bralevex.world.passsizephoto.activity.StartActivity;

/**
 * mode 1: end of StartActivity's in-app review flow, which Back on the app's root screen began.
 * Play reports no outcome of a review; the start screen finishes, and the app closes.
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
        if (mode == 1) {
            activity.finish();
        }
    }
}
