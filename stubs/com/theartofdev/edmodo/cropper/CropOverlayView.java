// Stand-in for Android-Image-Cropper's CropOverlayView (not served by any registry here); own code.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

/** Draws the crop window (given in bitmap pixels) over a fit-centred bitmap, shading the rest. */
public class CropOverlayView extends View {
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bitmapWidth, bitmapHeight;
    private final Rect window = new Rect();
    private int headPercent;
    private String headLabel = "";

    public CropOverlayView(Context context) {
        super(context);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    void setWindow(Bitmap bitmap, Rect window, int headPercent, String headLabel) {
        bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
        bitmapHeight = bitmap == null ? 0 : bitmap.getHeight();
        this.window.set(window);
        this.headPercent = headPercent;
        this.headLabel = headLabel;
        invalidate();
    }

    /**
     * Draws only the shading, a plain border and the optional head label; the library's overlay
     * also draws corner handles and guidelines and resizes the crop window on touch, none of which
     * this stub does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmapWidth == 0 || bitmapHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight);
        float dx = (getWidth() - bitmapWidth * scale) / 2;
        float dy = (getHeight() - bitmapHeight * scale) / 2;
        RectF r = new RectF(dx + window.left * scale, dy + window.top * scale, dx + window.right * scale, dy + window.bottom * scale);
        canvas.drawRect(0, 0, getWidth(), r.top, shadePaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, shadePaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, shadePaint);
        canvas.drawRect(r, borderPaint);
        if (headLabel != null && !headLabel.isEmpty()) {
            canvas.drawText(headLabel + " (" + headPercent + "%)", r.left + 8, r.top - textPaint.ascent() + 8, textPaint);
        }
    }
}
