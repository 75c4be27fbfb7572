/*
 * Carries a FontResources load result back into a TextAppearance and then on to a
 * TextFontCallback. Either outcome marks the appearance resolved before notifying, so later
 * loadTypeface calls return the stored typeface instead of loading again.
 */
package app.textappearance;

import android.graphics.Typeface;

import common.TextFontCallback;
import fonts.FontResources;

public class FontCallbackAdapter extends FontResources.FontCallback {

    public final TextAppearance textAppearance;
    public final TextFontCallback callback;

    @Override
    public void onFontRetrievalFailed(int reasonCode) {
        this.textAppearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(reasonCode);
    }

    @Override
    public void onFontRetrieved(final Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // The retrieved face is restyled with the appearance's textStyle and stored; the stored
        // one is forwarded with fontResolved false.
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        this.textAppearance.fontResolved = true;
        this.callback.onFontRetrieved(this.textAppearance.typeface, false);
    }

    public FontCallbackAdapter(TextAppearance textAppearance, TextFontCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }
}
