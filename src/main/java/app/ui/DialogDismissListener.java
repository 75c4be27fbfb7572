/*
 * Dismiss listener for progress dialogs on five screens. Each constructor records its activity and
 * a type from 0 to 4, and onDismiss switches on that type. When the dialog goes away, it runs the
 * next step: open sharing for the border result, show the effect result, build the eraser
 * workspace or report a failed import, continue to creations with an optional ad, or close the
 * smooth screen after a save.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.edit.MagnifierView;
import app.edit.PhotoMaskView;

import app.util.AdConfig;
import app.util.BitmapUtils;

import com.bralevex.world.passsizephoto.R;
import com.bralevex.world.passsizephoto.activity.BorderActivity;
import com.bralevex.world.passsizephoto.activity.CreationActivity;
import com.bralevex.world.passsizephoto.activity.EffectsActivity;
import com.bralevex.world.passsizephoto.activity.EraserActivity;
import com.bralevex.world.passsizephoto.activity.PrintActivity;
import com.bralevex.world.passsizephoto.activity.ShareActivity;
import com.bralevex.world.passsizephoto.activity.SmoothActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Set only by the constructors, from 0 for BorderActivity to 4 for SmoothActivity. target is
     * cast by this value, and the two always match.
     */
    public final int type;
    public final Object target;

    public DialogDismissListener(BorderActivity borderActivity) {
        type = 0;
        target = borderActivity;
    }

    public DialogDismissListener(EffectsActivity effectsActivity) {
        type = 1;
        target = effectsActivity;
    }

    public DialogDismissListener(EraserActivity eraserActivity) {
        type = 2;
        target = eraserActivity;
    }

    public DialogDismissListener(PrintActivity activity) {
        type = 3;
        target = activity;
    }

    public DialogDismissListener(SmoothActivity smoothActivity) {
        type = 4;
        target = smoothActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (type) {
            case 0: {
                BorderActivity borderActivity = (BorderActivity) target;
                // ShareActivity receives savedPath under the "uri" key, and the border screen
                // stays beneath it on the back stack.
                Intent intent = new Intent(borderActivity, ShareActivity.class);
                intent.putExtra("uri", borderActivity.savedPath);
                borderActivity.startActivity(intent);
                break;
            }
            // The effect result is read from the static EffectsActivity.sharedBitmap rather than
            // from the activity instance.
            case 1:
                ((EffectsActivity) target).imageView.setImageBitmap(EffectsActivity.sharedBitmap);
                break;
            case 2: {
                EraserActivity eraserActivity = (EraserActivity) target;
                // ImportRunnable clears importFailed before the import starts, so true here takes the
                // failure branch and closes the screen.
                if (eraserActivity.importFailed) {
                    Toast.makeText(eraserActivity, "Error while getting image.", Toast.LENGTH_SHORT).show();
                    eraserActivity.finish();
                } else {
                    // Build the editing canvas, its overlay preview and the magnifier for the imported image.
                    eraserActivity.photoMaskView = new PhotoMaskView(eraserActivity);
                    eraserActivity.restoreIndicator = new ImageView(eraserActivity);
                    eraserActivity.photoMaskView.setImageBitmap(eraserActivity.currentBitmap);
                    ImageView overlay = eraserActivity.restoreIndicator;
                    Bitmap source = eraserActivity.currentBitmap;
                    Paint paint = new Paint();
                    // Opaque green. The alpha of 80 out of 255 below turns it into a translucent
                    // tint.
                    paint.setColor(Color.GREEN);
                    paint.setAlpha(80);
                    // padding is 42 dp in pixels, and both bitmaps are the original size plus that
                    // padding on every side: a 600x800 image with 126 px padding gives 852x1052.
                    int padding = BitmapUtils.dpToPx(eraserActivity, 42);
                    Bitmap overlayBitmap = Bitmap.createBitmap(EraserActivity.originalWidth + padding + padding,
                            EraserActivity.originalHeight + padding + padding, source.getConfig());
                    Canvas canvas = new Canvas(overlayBitmap);
                    // Transparent, so the padding stays see-through around the image.
                    canvas.drawColor(Color.TRANSPARENT);
                    float offset = padding;
                    canvas.drawBitmap(EraserActivity.originalBitmap, offset, offset, null);
                    // The tint covers only the image area, from offset to size plus padding, so
                    // the border stays clear.
                    canvas.drawRect(offset, offset, EraserActivity.originalWidth + padding,
                            EraserActivity.originalHeight + padding, paint);
                    // A second bitmap of the same size holds the image without the tint, for the
                    // shader.
                    Bitmap shaderBitmap = Bitmap.createBitmap(EraserActivity.originalWidth + padding + padding,
                            EraserActivity.originalHeight + padding + padding, source.getConfig());
                    Canvas shaderCanvas = new Canvas(shaderBitmap);
                    shaderCanvas.drawColor(Color.TRANSPARENT);
                    shaderCanvas.drawBitmap(EraserActivity.originalBitmap, offset, offset, null);
                    // The untinted copy is scaled to screenWidth by maxHeight, tiles with REPEAT,
                    // and is kept in the static EraserActivity.bitmapShader.
                    EraserActivity.bitmapShader = new BitmapShader(
                            BitmapUtils.scaleBitmap(shaderBitmap, eraserActivity.screenWidth, eraserActivity.maxHeight),
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    // The tinted copy is scaled with the same bounds as the shader copy, so the
                    // two line up.
                    overlay.setImageBitmap(
                            BitmapUtils.scaleBitmap(overlayBitmap, eraserActivity.screenWidth, eraserActivity.maxHeight));
                    eraserActivity.photoMaskView.setTouchEnabled(false);
                    eraserActivity.photoMaskView.setMODE(0);
                    eraserActivity.photoMaskView.invalidate();
                    // The three seek bars start at the same fixed positions each time an image is
                    // imported.
                    eraserActivity.offsetSeekBar.setProgress(225);
                    eraserActivity.radiusSeekBar.setProgress(18);
                    eraserActivity.thresholdSeekBar.setProgress(20);
                    RelativeLayout layout = (RelativeLayout) eraserActivity.findViewById(R.id.main_rel_parent);
                    // The magnifier is built and added to the parent before setShaderView links it
                    // to photoMaskView.
                    eraserActivity.magnifierView = new MagnifierView(eraserActivity);
                    // The magnifier covers the whole parent layout.
                    eraserActivity.magnifierView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    layout.addView(eraserActivity.magnifierView);
                    eraserActivity.photoMaskView.setShaderView(eraserActivity.magnifierView);
                    // Clearing FrameRel and resetting its scale to 1 drops any views and zoom left
                    // from an earlier setup.
                    eraserActivity.FrameRel.removeAllViews();
                    eraserActivity.FrameRel.setScaleX(1.0F);
                    eraserActivity.FrameRel.setScaleY(1.0F);
                    // The overlay is added first, so photoMaskView draws on top of it.
                    eraserActivity.FrameRel.addView(eraserActivity.restoreIndicator);
                    eraserActivity.FrameRel.addView(eraserActivity.photoMaskView);
                    // Setting the same layout params again requests a new layout pass for the
                    // parent.
                    layout.setLayoutParams(layout.getLayoutParams());
                    eraserActivity.photoMaskView.invalidate();
                    // The overlay stays hidden until it is shown elsewhere.
                    eraserActivity.restoreIndicator.setVisibility(View.GONE);
                    eraserActivity.photoMaskView.setUndoRedoListener(new EraserUndoRedoListener(eraserActivity));
                    eraserActivity.currentBitmap.recycle();
                    eraserActivity.photoMaskView.setActionListener(new EraserProgressListener(eraserActivity));
                }
                break;
            }
            case 3: {
                PrintActivity printActivity = (PrintActivity) target;
                // With ads on, the progress dialog shows again and ShowAdRunnable runs 1.5 seconds
                // later on this thread's looper. With ads off, CreationActivity opens at once.
                if (AdConfig.isAdEnabled(printActivity.getApplicationContext())) {
                    printActivity.progressDialog.show();
                    new Handler().postDelayed(new ShowAdRunnable(printActivity), 1500L);
                } else {
                    printActivity.startActivity(new Intent(printActivity, CreationActivity.class));
                }
                break;
            }
            default: {
                SmoothActivity smoothActivity = (SmoothActivity) target;
                // Until saved is true, dismissing leaves the smooth screen open and sets no
                // result.
                if (smoothActivity.saved) {
                    smoothActivity.setResult(Activity.RESULT_OK);
                    smoothActivity.finish();
                }
                break;
            }
        }
    }
}
