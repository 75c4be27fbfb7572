/*
 * Redraws the effects picture and then dismisses the progress dialog. The colour pass writes to a
 * new ARGB bitmap and leaves the source untouched, so each run starts again from the same
 * original. The sharpen pass replaces that bitmap when the amount is non-zero. The dialog is also
 * dismissed after an Exception or OutOfMemoryError.
 */
package processing;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bralevex.world.passsizephoto.activity.EffectsActivity;

/**
 * Recomputes the effects picture from sourceBitmap with the six current values: the colour
 * matrix of the editor helper, then a 3x3 sharpen kernel. The result goes to the static
 * EffectsActivity.sharedBitmap, which the dialog's dismiss listener shows.
 */
public class ApplyEffectsTask implements Runnable {

    public final EffectsActivity effectsActivity;
    public final ProgressDialog progressDialog;

    public ApplyEffectsTask(EffectsActivity effectsActivity, ProgressDialog progressDialog) {
        this.effectsActivity = effectsActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        EffectsActivity activity = this.effectsActivity;
        try {
            Bitmap source = activity.sourceBitmap;
            // This is a new bitmap of the source's size, so repeated runs never stack effects on
            // top of each other.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(activity.editorHelper.buildColorMatrix()));
            new Canvas(result).drawBitmap(source, 0.0f, 0.0f, paint);
            float sharpness = activity.editorHelper.getSharpness();
            // Progress 50 maps to (8 * 50 / 100) - 4 = 0. At that amount the kernel is the
            // identity (centre 1, neighbours 0), so the pass is skipped.
            if (sharpness != 0.0f) {
                result = sharpen(result, sharpness);
            }
            // This line is reached only on success; after a failure, sharedBitmap keeps its
            // earlier picture.
            EffectsActivity.sharedBitmap = result;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Dismissal sits outside the try so that the dialog also closes after a caught failure.
        progressDialog.dismiss();
    }

    /**
     * Kernel with 1 + 4 * amount in the centre and -amount on the four direct neighbours; edge
     * pixels reuse their own row or column.
     */
    public static Bitmap sharpen(Bitmap bitmap, float amount) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        // The weights sum to 1, so flat areas keep their value: at amount 1, 5 * 100 - 4 * 100 =
        // 100. Negative amounts soften instead; at -0.25 the centre weight is 0 and each neighbour
        // weighs 0.25, which averages them.
        float centre = 1.0f + 4.0f * amount;
        for (int y = 0; y < h; y++) {
            // These are clamped row offsets: on the first row, up equals the row itself (y = 0
            // gives 0).
            int up = Math.max(y - 1, 0) * w;
            int down = Math.min(y + 1, h - 1) * w;
            int row = y * w;
            for (int x = 0; x < w; x++) {
                int left = Math.max(x - 1, 0);
                int right = Math.min(x + 1, w - 1);
                int c = in[row + x];
                int n1 = in[up + x], n2 = in[down + x], n3 = in[row + left], n4 = in[row + right];
                // Alpha is copied unchanged. The loop below filters only blue (shift 0), green (8)
                // and red (16).
                int pixel = c & 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    float value = centre * ((c >> shift) & 0xFF) - amount * (((n1 >> shift) & 0xFF)
                            + ((n2 >> shift) & 0xFF) + ((n3 >> shift) & 0xFF) + ((n4 >> shift) & 0xFF));
                    // The value is clamped so an overshoot cannot spill into the next channel's
                    // bits. For example, 5 * 200 - 4 * 100 = 600 becomes 255.
                    int v = Math.max(0, Math.min(255, Math.round(value)));
                    pixel |= v << shift;
                }
                out[row + x] = pixel;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
