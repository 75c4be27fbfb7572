package app.edit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scale and rotate detector for two fingers. The gesture starts when a second finger is down and
 * ends when one of them lifts. Span and angle are measured against the values of the last onScale
 * that returned true, or against the start when it never did.
 */
public class TwoFingerGestureDetector {

    public final GestureListener listener;
    public boolean inProgress;
    /** Midpoint of the two fingers, in the event's coordinates. */
    public float focusX;
    public float focusY;
    /** Current vector from the first finger to the second. */
    public FocusVector spanVector = new FocusVector();
    public float currentSpan;
    public float previousSpan;

    public TwoFingerGestureDetector(GestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_POINTER_UP || event.getPointerCount() < 2) {
            if (inProgress) {
                listener.onScaleEnd(view, this);
                inProgress = false;
            }
            return true;
        }
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        spanVector.set(x1 - x0, y1 - y0);
        currentSpan = spanVector.length();
        if (!inProgress) {
            previousSpan = currentSpan;
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            previousSpan = currentSpan;
        }
        return true;
    }

    /** Current span divided by the reference span. */
    public float getScaleFactor() {
        return previousSpan > 0 ? currentSpan / previousSpan : 1.0f;
    }

    public static class GestureListener {
        public boolean onScaleBegin(View view, TwoFingerGestureDetector detector) {
            return true;
        }

        public boolean onScale(View view, TwoFingerGestureDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, TwoFingerGestureDetector detector) {
        }
    }
}
