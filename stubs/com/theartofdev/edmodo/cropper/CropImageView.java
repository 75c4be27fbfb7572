// Stand-in for Android-Image-Cropper's CropImageView (not served by any registry here); own code.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop window over it. The window is kept in bitmap pixels: the largest
 * rectangle of the fixed aspect ratio centred in the bitmap, or the whole bitmap when free. One
 * finger dragging inside the picture moves the window, kept inside the picture.
 */
public class CropImageView extends FrameLayout {
    private final ImageView imageView;
    private final CropOverlayView overlayView;
    private Bitmap bitmap;
    private final Rect window = new Rect();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int headPercent;
    private String headLabel = "";
    private float downX, downY;
    private int downLeft, downTop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = new CropOverlayView(context);
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        updateWindow();
    }

    /** The bitmap's part under the crop window, at the bitmap's resolution; null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
    }

    private void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        updateWindow();
    }

    public void clearAspectRatio() {
        aspectRatioX = 1;
        aspectRatioY = 1;
        setFixedAspectRatio(false);
    }

    /** Fixed ratio plus a head guide: the head's share of the height in percent and its label. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY, int headPercent, String label) {
        this.headPercent = headPercent;
        this.headLabel = label;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || event.getPointerCount() != 1) {
            return false;
        }
        // The picture is fit-centred in the overlay, as the overlay draws it.
        float scale = Math.min((float) overlayView.getWidth() / bitmap.getWidth(), (float) overlayView.getHeight() / bitmap.getHeight());
        float x = (event.getX() - overlayView.getLeft() - (overlayView.getWidth() - bitmap.getWidth() * scale) / 2) / scale;
        float y = (event.getY() - overlayView.getTop() - (overlayView.getHeight() - bitmap.getHeight() * scale) / 2) / scale;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (x < 0 || y < 0 || x > bitmap.getWidth() || y > bitmap.getHeight()) {
                return false;
            }
            downX = x;
            downY = y;
            downLeft = window.left;
            downTop = window.top;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int left = Math.max(0, Math.min(bitmap.getWidth() - window.width(), Math.round(downLeft + x - downX)));
            int top = Math.max(0, Math.min(bitmap.getHeight() - window.height(), Math.round(downTop + y - downY)));
            window.offsetTo(left, top);
            overlayView.setWindow(bitmap, window, headPercent, headLabel);
        }
        return true;
    }

    private void updateWindow() {
        if (bitmap == null) {
            window.setEmpty();
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = w;
            int ch = h;
            if (fixedAspectRatio) {
                if ((long) w * aspectRatioY > (long) h * aspectRatioX) {
                    cw = Math.max(1, Math.min(w, Math.round((float) h * aspectRatioX / aspectRatioY)));
                } else {
                    ch = Math.max(1, Math.min(h, Math.round((float) w * aspectRatioY / aspectRatioX)));
                }
            }
            int left = (w - cw) / 2;
            int top = (h - ch) / 2;
            window.set(left, top, left + cw, top + ch);
        }
        overlayView.setWindow(bitmap, window, headPercent, headLabel);
    }
}
