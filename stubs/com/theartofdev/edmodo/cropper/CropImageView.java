// Stand-in for Android-Image-Cropper's CropImageView (not served by any registry here); own code.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a bitmap with a crop window over it. The window is kept in bitmap pixels: the largest
 * rectangle of the fixed aspect ratio centred in the bitmap, or the whole bitmap when free.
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

    public CropImageView(Context context) {
        this(context, null);
    }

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

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        updateWindow();
    }

    public void clearAspectRatio() {
        aspectRatioX = 1;
        aspectRatioY = 1;
        setFixedAspectRatio(false);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        setFixedAspectRatio(true);
    }

    /** Fixed ratio plus a head guide: the head's share of the height in percent and its label. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY, int headPercent, String label) {
        this.headPercent = headPercent;
        this.headLabel = label;
        setAspectRatio(aspectRatioX, aspectRatioY);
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
