package align;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

/**
 * Draws sourceBitmap turned by rotation degrees about its centre into canvas (the canvas of the
 * bitmap AlignActivity shows), and keeps the two angles AlignActivity uses to cut the largest
 * upright rectangle of the image's aspect ratio out of the turned image.
 */
public class Aligner {
    public static Aligner instance;

    public Canvas canvas;
    public Bitmap sourceBitmap;
    public float rotation;
    /** Angle whose cosine is the shorter side over the crop's diagonal. */
    public float edgeAngle;
    /** Angle between the crop's diagonal and its shorter side. */
    public float cropAngle;

    public Aligner() {
    }

    public void setRotation(float degrees) {
        rotation = degrees;
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        double shorter = Math.min(w, h);
        double longer = Math.max(w, h);
        double cos = Math.abs(Math.cos(Math.toRadians(degrees)));
        double sin = Math.abs(Math.sin(Math.toRadians(degrees)));
        // Largest scale s for which an upright s*w x s*h rectangle stays inside the turned image.
        double scale = Math.min(w / (w * cos + h * sin), h / (w * sin + h * cos));
        double diagonal = scale * Math.sqrt((double) w * w + (double) h * h);
        edgeAngle = (float) Math.toDegrees(Math.acos(Math.min(1.0, shorter / diagonal)));
        cropAngle = (float) Math.toDegrees(Math.atan(longer / shorter));

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.save();
        canvas.rotate(degrees, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        canvas.restore();
    }
}
