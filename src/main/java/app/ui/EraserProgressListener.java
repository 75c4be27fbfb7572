package app.ui;

import app.edit.PhotoMaskView;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

public class EraserProgressListener implements PhotoMaskView.ActionListener {

    public final EraserActivity activity;

    public EraserProgressListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int action) {
        // Kind 0 routes through UiUpdateTask on the UI thread, where only action 5 has an effect.
        activity.runOnUiThread(new UiUpdateTask(this, action, 0));
    }
}
