/*
 * Takes undo and redo state changes from PhotoMaskView and applies them to the activity's undo and
 * redo icons and text. Each update is posted with runOnUiThread, so the views are changed on the
 * UI thread whichever thread makes the callback. The icon, drawable, enabled flag, text view and
 * count are passed on to BackgroundUpdateRunnable.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

import app.edit.PhotoMaskView;
import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

public class EraserUndoRedoListener implements PhotoMaskView.UndoRedoListener {

    public final EraserActivity activity;

    public EraserUndoRedoListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateUndo(boolean enabled, int count) {
        final TextView undoText = activity.undoText;
        final ImageView undoIcon = activity.undoButton;
        activity.runOnUiThread(new BackgroundUpdateRunnable(undoIcon, R.drawable.ic_undo, enabled, undoText, count));
    }

    @Override
    public void updateRedo(boolean enabled, int count) {
        final TextView redoText = activity.redoText;
        final ImageView redoIcon = activity.redoButton;
        activity.runOnUiThread(new BackgroundUpdateRunnable(redoIcon, R.drawable.ic_redo, enabled, redoText, count));
    }
}
