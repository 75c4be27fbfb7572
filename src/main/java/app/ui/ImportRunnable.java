/*
 * Runnable for EraserActivity with two jobs picked by type. Type 0 sets up the background and
 * starts the image import on a worker thread behind a progress dialog; any other value redoes one
 * mask step. The dialog's dismissal hands control to DialogDismissListener, which builds the
 * editor or closes the screen.
 */
package app.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.util.Log;

import app.edit.PhotoMaskView;

import app.task.ImportTask;

import app.util.BitmapUtils;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.EraserActivity;

public final class ImportRunnable implements Runnable {

    public final int type;
    public final EraserActivity activity;

    public ImportRunnable(EraserActivity eraserActivity, int type) {
        this.type = type;
        activity = eraserActivity;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                EraserActivity eraserActivity = this.activity;
                // The same drawable is loaded twice: once scaled to the screen bounds for display,
                // and once through loadBitmap into the static backgroundBitmap.
                Bitmap bitmap = BitmapUtils.loadResizedBitmap(eraserActivity, R.drawable.tbg1, eraserActivity.screenWidth, eraserActivity.maxHeight);
                eraserActivity.tbg_img.setImageBitmap(bitmap);
                EraserActivity.backgroundBitmap = BitmapUtils.loadBitmap(eraserActivity, R.drawable.tbg1);
                // Reset before each import so a flag left from an earlier run is not read on
                // dismissal.
                eraserActivity.importFailed = false;
                ProgressDialog progressDialog = ProgressDialog.show(eraserActivity, "", "Importing image…", true);
                // The dialog cannot be cancelled, so it closes only when dismissed in code;
                // ImportTask receives it for that purpose.
                progressDialog.setCancelable(false);
                new Thread(new ImportTask(eraserActivity, progressDialog)).start();
                progressDialog.setOnDismissListener(new DialogDismissListener(eraserActivity));
                return;
            default:
                // Redo one step of the mask history.
                PhotoMaskView photoMaskView = this.activity.photoMaskView;
                photoMaskView.lassoCompleted = false;
                Log.i("testings", (photoMaskView.historyIndex + 1 >= photoMaskView.paths.size()) + " Curindx " + photoMaskView.historyIndex + " " + photoMaskView.paths.size());
                // Redo needs a path after historyIndex. With historyIndex 0 and 3 paths it moves
                // to 1, while at 2 nothing happens.
                if (photoMaskView.historyIndex + 1 < photoMaskView.paths.size()) {
                    photoMaskView.setImageBitmap(photoMaskView.originalBitmap);
                    photoMaskView.historyIndex++;
                    photoMaskView.redrawHistory();
                    PhotoMaskView.UndoRedoListener undoRedoListener = photoMaskView.undoRedoListener;
                    if (undoRedoListener != null) {
                        undoRedoListener.updateUndo(true, photoMaskView.historyIndex + 1);
                        photoMaskView.undoRedoListener.updateRedo(true, photoMaskView.modes.size() - (photoMaskView.historyIndex + 1));
                    }
                    // Going from 1 to 2 with 3 paths leaves no further step, so redo is switched
                    // off with a count of modes.size() - 3.
                    if (photoMaskView.historyIndex + 1 >= photoMaskView.paths.size() && photoMaskView.undoRedoListener != null) {
                        photoMaskView.undoRedoListener.updateRedo(false, photoMaskView.modes.size() - (photoMaskView.historyIndex + 1));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
