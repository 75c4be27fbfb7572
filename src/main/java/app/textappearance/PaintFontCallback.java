/*
 * Forwards font load results to another TextFontCallback, first applying a retrieved typeface to a
 * TextPaint through the TextAppearance so size, fake style and letter spacing are set along with
 * it. Failures pass straight through without touching the paint.
 */
package app.textappearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import common.TextFontCallback;

public class PaintFontCallback extends TextFontCallback {

    public final TextAppearance textAppearance;

    public final TextPaint paint;

    public final TextFontCallback callback;
    public PaintFontCallback(TextAppearance textAppearance, TextPaint paint, TextFontCallback callback) {
        super(1);
        this.textAppearance = textAppearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reasonCode) {
        this.callback.onFontRetrievalFailed(reasonCode);
    }

    @Override
    public void onFontRetrieved(final Typeface typeface, boolean fontResolved) {
        // The paint is updated before the wrapped callback runs, so that callback already sees the
        // new typeface.
        this.textAppearance.applyTypefaceToPaint(this.paint, typeface);
        this.callback.onFontRetrieved(typeface, fontResolved);
    }
}
