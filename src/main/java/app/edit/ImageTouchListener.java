/*
 * Drags, pinch-scales and rotates the view it is attached to by changing that view's translation,
 * scale, pivot and rotation. onTouch first feeds every event to a TwoFingerGestureDetector, whose
 * TransformListener handles two-finger scaling and rotation, then runs its own single-pointer drag
 * only while the detector's inProgress is false. downX, downY and activePointerId carry the drag
 * state between events, and lifting the last finger snaps rotations near 0, 90 or 180 degrees.
 * translateView is used by both paths to turn offsets measured in the view's own coordinates into
 * parent-space translation.
 */
package app.edit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ImageTouchListener implements View.OnTouchListener {
    /**
     * Reference point of the active pointer in view coordinates, set on ACTION_DOWN and whenever
     * the active pointer changes.
     */
    public float downX, downY;
    public Bitmap bitmap = null;
    public boolean moved = false;
    /**
     * Both transforms are off by default; onScale skips scaling and rotation unless a caller sets
     * these.
     */
    public boolean rotateEnabled = false;
    public boolean scaleEnabled = false;
    private static final int INVALID_POINTER_ID = -1;
    public int activePointerId = INVALID_POINTER_ID;
    public TwoFingerGestureDetector gestureDetector = new TwoFingerGestureDetector(new TransformListener());

    /**
     * Bounds on the resulting scaleX/scaleY, applied only in the scaling branch of onScale.
     */
    public float maxScale = 8.0f;
    public float minScale = 0.5f;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs before the switch, so the ACTION_MOVE check reads inProgress after the detector has
        // seen this event.
        gestureDetector.onTouchEvent(v, event);
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Masks and shifts the action to get the index of the pointer that went up.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId != activePointerId)
                    break;
                // Pointer aktif diangkat, pindahkan acuan ke pointer yang lain
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                // Ubah acuan downX dan downY ke index yang baru
                downX = event.getX(newPointerIndex);
                downY = event.getY(newPointerIndex);
                //  Ganti activePointerId dengan pointerId yang baru
                activePointerId = event.getPointerId(newPointerIndex);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Cari pointerId mana yg lagi aktif skrg
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    // pointerId tidak valid karena bukan pointerId yg aktif
                    // ignore event ini
                    break;
                }
                // Ambil posisi x dan y dari pointerId yang aktif
                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);
                if (!gestureDetector.inProgress) {
                    // Event coordinates are relative to the view, which itself moves with each
                    // translation, so x − downX is how far the finger has got ahead of the view
                    // since the last move, not a running total.
                    final float dx = x - downX;
                    final float dy = y - downY;

                    translateView(v, dx, dy);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                // The snap checks run in sequence on the updated value: 87 becomes 90, −176
                // becomes −180, and 3 becomes 0.
                float rotation = v.getRotation();
                // Snap the rotation to 0, 90 or 180 degrees when within 5 degrees of it.
                float diff = Math.abs(90.0f - Math.abs(rotation));
                if (diff <= 5)
                    rotation = rotation > 0 ? 90 : -90;
                diff = Math.abs(0 - Math.abs(rotation));
                if (diff <= 5)
                    rotation = rotation > 0 ? 0.0f : -0.0f;
                diff = Math.abs(180.0f - Math.abs(rotation));
                if (diff <= 5)
                    rotation = rotation > 0 ? 180 : -180;
                v.setRotation(rotation);
                Log.i("testing", "Final Rotation : " + rotation);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                break;
            }
        }
        // Returning true consumes ACTION_DOWN, which keeps the gesture's later MOVE and UP events
        // coming to this listener.
        return true;
    }

    public class TransformListener extends TwoFingerGestureDetector.GestureListener {
        public FocusVector angleTracker = new FocusVector();
        public float startPivotX;
        public float startPivotY;

        @Override
        public boolean onScaleBegin(View view, TwoFingerGestureDetector sender) {
            // Focus point and span vector are captured once per gesture; onScale measures its
            // offset and angle against them.
            startPivotX = sender.focusX;
            startPivotY = sender.focusY;
            angleTracker.set(sender.spanVector);
            return true;
        }

        @Override
        public boolean onScale(View view, TwoFingerGestureDetector sender) {
            float scale = sender.getScaleFactor();
            float angle = FocusVector.getAngle(angleTracker, sender.spanVector);
            float dx = sender.focusX - startPivotX;
            float dy = sender.focusY - startPivotY;
            float pivotX = view.getWidth() / 2;
            float pivotY = view.getHeight() / 2;

            if (scaleEnabled) {
                if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                    // Compensate the translation so the view stays in place when the pivot moves.
                    float[] mappedPoints = new float[]{0, 0};
                    // The origin is mapped before and after the pivot change; the difference
                    // between the two is how far the view shifted, and it is taken off the
                    // translation below.
                    view.getMatrix().mapPoints(mappedPoints);
                    view.setPivotX(pivotX);
                    view.setPivotY(pivotY);
                    float[] currentPoints = new float[] {0, 0};
                    view.getMatrix().mapPoints(currentPoints);
                    float newX = currentPoints[0];
                    float newY = currentPoints[1];
                    newX -= mappedPoints[0];
                    newY -= mappedPoints[1];
                    view.setTranslationX(view.getTranslationX() - newX);
                    view.setTranslationY(view.getTranslationY() - newY);
                }
                translateView(view, dx, dy);

                // Scale around the view's center, where the pivot was moved above.
                scale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scale));
                pivotX = view.getWidth() / 2;
                pivotY = view.getHeight() / 2;
                view.setPivotX(pivotX);
                view.setPivotY(pivotY);
                // scale is the clamped value computed above: scaleX 6 with a factor of 1.5 gives
                // 9, clamped to maxScale 8. Both axes get the value derived from scaleX.
                view.setScaleX(scale);
                view.setScaleY(scale);
            }

            if (rotateEnabled) {
                // angle is added to the current rotation and wrapped once into [−180, 180]: 170 +
                // 20 = 190 becomes −170.
                float rotationDegrees = view.getRotation() + angle;

                if (rotationDegrees > 180)
                    rotationDegrees -= 360;
                else if (rotationDegrees < -180)
                    rotationDegrees += 360;
                view.setRotation(rotationDegrees);
            }

            return false;
        }

    }

    /**
     * mapVectors applies the view matrix without its translation, so a local offset becomes a
     * parent-space one: on a view scaled by 2, a 10-pixel local drag adds 20 to the translation,
     * matching what the finger moved on screen.
     */
    public static void translateView(View view, float dx, float dy) {
        float[] mapped = new float[]{dx, dy};
        Matrix matrix = view.getMatrix();
        matrix.mapVectors(mapped);
        view.setTranslationX(view.getTranslationX() + mapped[0]);
        view.setTranslationY(view.getTranslationY() + mapped[1]);
    }
}
