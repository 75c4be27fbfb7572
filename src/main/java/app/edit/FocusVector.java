package app.edit;

import android.graphics.PointF;

/**
 * The vector between two fingers.
 */
public class FocusVector extends PointF {

    public FocusVector() {
        super();
    }

    /**
     * Signed angle in degrees that turns from into to, in -180..180; positive is clockwise on
     * screen (y grows downwards).
     */
    public static float getAngle(FocusVector from, FocusVector to) {
        double angle = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return (float) angle;
    }
}
