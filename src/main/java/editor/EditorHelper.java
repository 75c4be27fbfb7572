package editor;

import android.graphics.ColorMatrix;

import com.bralevex.world.passsizephoto.activity.EffectsActivity;

/**
 * Turns the effects screen's values (0..100, 50 neutral) into the filter settings, on the same
 * ranges as FilterFactory's handlers: contrast 0..2, brightness -1..1, sharpness -4..4,
 * saturation 0..2, exposure -4..4 stops, white balance 2000..8000 K.
 */
public class EditorHelper {

    public final EffectsActivity activity;

    public EditorHelper(EffectsActivity activity) {
        this.activity = activity;
    }

    /** Maps a 0..100 value linearly onto [begin, end]. */
    public static float scaleProgress(int progress, float begin, float end) {
        return (end - begin) * progress / 100.0f + begin;
    }

    public float getSharpness() {
        return scaleProgress(activity.sharpness, -4.0f, 4.0f);
    }

    /**
     * Exposure, contrast, brightness, saturation and white balance, applied in that order, as one
     * matrix (offsets are in 0..255).
     */
    public ColorMatrix buildColorMatrix() {
        float gain = (float) Math.pow(2.0, scaleProgress(activity.exposure, -4.0f, 4.0f));
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(gain, gain, gain, 1.0f);

        float contrast = scaleProgress(activity.contrast, 0.0f, 2.0f);
        float shift = 127.5f * (1.0f - contrast);
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0}));

        float brightness = scaleProgress(activity.brightness, -1.0f, 1.0f) * 255.0f;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));

        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(scaleProgress(activity.saturation, 0.0f, 2.0f));
        matrix.postConcat(saturation);

        // The warm tint (0.93, 0.54, 0.0) is mixed in by the temperature's weight, here as a gain
        // per channel: below 5000 K the weight is negative and the picture turns cooler.
        float kelvin = scaleProgress(activity.whiteBalance, 2000.0f, 8000.0f);
        float weight = kelvin < 5000.0f ? 0.0004f * (kelvin - 5000.0f) : 0.00006f * (kelvin - 5000.0f);
        ColorMatrix warm = new ColorMatrix();
        warm.setScale(1.0f + weight * 0.86f, 1.0f + weight * 0.08f, 1.0f - weight, 1.0f);
        matrix.postConcat(warm);
        return matrix;
    }
}
