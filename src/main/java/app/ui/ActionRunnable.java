/*
 * Runnable for EraserActivity whose type picks the job: 0 opens SmoothActivity and shows a loaded
 * interstitial, and any other value undoes one mask step. Undo lowers PhotoMaskView.historyIndex,
 * redraws, and tells the undo/redo listener how many steps remain in each direction.
 */
package app.ui;

import android.content.Intent;
import android.util.Log;

import app.edit.PhotoMaskView;

import com.bralevex.world.passsizephoto.activity.EraserActivity;
import com.bralevex.world.passsizephoto.activity.SmoothActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ActionRunnable implements Runnable {

    public final int type;
    public final EraserActivity activity;

    public ActionRunnable(EraserActivity eraserActivity, int actionType) {
        type = actionType;
        activity = eraserActivity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                EraserActivity eraserActivity = this.activity;
                // The result comes back to EraserActivity under request code 224, and the
                // interstitial is shown only if one has already loaded.
                eraserActivity.startActivityForResult(new Intent(eraserActivity, SmoothActivity.class), 224);
                InterstitialAd interstitialAd = eraserActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(eraserActivity);
                }
                // The progress dialog is dismissed whether or not an ad was shown.
                eraserActivity.progressDialog.dismiss();
                return;
            }
            default: {
                // Undo one step of the mask history.
                PhotoMaskView photoMaskView = this.activity.photoMaskView;
                photoMaskView.lassoCompleted = false;
                photoMaskView.setImageBitmap(photoMaskView.originalBitmap);
                Log.i("testings", "Performing UNDO Curindx " + photoMaskView.historyIndex + "  " + photoMaskView.paths.size());
                // A historyIndex of -1 means no step is applied. An index of 0 still steps down to
                // -1, but at -1 nothing changes.
                int index = photoMaskView.historyIndex;
                if (index >= 0) {
                    photoMaskView.historyIndex = index - 1;
                    photoMaskView.redrawHistory();
                    Log.i("testings", " Curindx " + photoMaskView.historyIndex + "  " + photoMaskView.paths.size());
                    PhotoMaskView.UndoRedoListener undoRedoListener = photoMaskView.undoRedoListener;
                    if (undoRedoListener != null) {
                        // With historyIndex now 1 and modes holding 3 entries, updateUndo gets 2
                        // and updateRedo gets 3 - 2 = 1.
                        undoRedoListener.updateUndo(true, photoMaskView.historyIndex + 1);
                        photoMaskView.undoRedoListener.updateRedo(true, photoMaskView.modes.size() - (photoMaskView.historyIndex + 1));
                    }
                    int current = photoMaskView.historyIndex;
                    // Reaching -1 leaves nothing to undo, so undo is switched off with a count of
                    // 0.
                    if (current < 0) {
                        PhotoMaskView.UndoRedoListener listener = photoMaskView.undoRedoListener;
                        if (listener != null) {
                            listener.updateUndo(false, current + 1);
                        }
                    }
                }
                return;
            }
        }
    }
}
