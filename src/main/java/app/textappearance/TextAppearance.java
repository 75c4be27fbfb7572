/*
 * Reads a text appearance style into fields (size, colors, style, font family, shadow, letter
 * spacing) and applies them to a TextPaint. The typeface is resolved lazily: a font resource is
 * loaded when available, otherwise a fallback is built from the family name or fontFamilyIndex,
 * and an async load through FontResources can replace it later. fontResolved and typeface are
 * shared state with the callback classes: once resolved, later loads return the stored typeface
 * without loading again. PaintFontCallback and FontCallbackAdapter carry async results back into
 * the paint and into this object.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import common.TextFontCallback;
import fonts.FontResources;
import styleable.RadioButtonStyleable;

public class TextAppearance {
    public final String fontFamilyName;
    public float textSize;
    public final ColorStateList textColor;
    public final int textStyle;
    public final int fontFamilyIndex;
    /**
     * Zero means no font resource; loadTypefaceAsync then treats the fallback as final.
     */
    public final int fontResId;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    /**
     * Set once a load attempt ends, whether it succeeded or not; gates loadTypeface and
     * loadTypefaceAsync.
     */
    public boolean fontResolved = false;
    public Typeface typeface;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;


    public TextAppearance(Context context, int index) {
        TypedArray a = context.obtainStyledAttributes(index, RadioButtonStyleable.textAppearance);
        this.textSize = a.getDimension(0, 0.0f);
        this.textColor = ThemeAttributes.getColorStateList(context, a, 3);
        ThemeAttributes.getColorStateList(context, a, 4);
        ThemeAttributes.getColorStateList(context, a, 5);
        this.textStyle = a.getInt(2, 0);
        int fontFamilyIndex = a.getInt(1, 1);
        this.fontFamilyIndex = fontFamilyIndex;
        // Attribute 12 wins over 10 when present. The same index yields both a resource id and a
        // name, so a plain string leaves fontResId at 0.
        int fontFamilyId = a.hasValue(12) ? 12 : 10;
        this.fontResId = a.getResourceId(fontFamilyId, 0);
        this.fontFamilyName = a.getString(fontFamilyId);
        a.getBoolean(14, false);
        this.shadowColor = ThemeAttributes.getColorStateList(context, a, 6);
        this.shadowDx = a.getFloat(7, 0.0f);
        this.shadowDy = a.getFloat(8, 0.0f);
        this.shadowRadius = a.getFloat(9, 0.0f);
        a.recycle();
        // Letter spacing is read from a separate styleable only on API 21 and up, where
        // Paint.setLetterSpacing exists; earlier versions keep false and 0.
        if (Build.VERSION.SDK_INT >= 21) {
            a = context.obtainStyledAttributes(index, RadioButtonStyleable.textAppearanceLetterSpacing);
            this.hasLetterSpacing = a.hasValue(0);
            this.letterSpacing = a.getFloat(0, 0.0f);
            a.recycle();
            return;
        }
        this.hasLetterSpacing = false;
        this.letterSpacing = 0.0f;
    }

    /**
     * Fills typeface only while it is still null: first from the family name with textStyle, then
     * from fontFamilyIndex, where 1 is sans serif, 2 serif, 3 monospace and any other value the
     * default. The index defaults to 1, so sans serif.
     */
    public final void applyFallbackTypeface() {
        if (this.typeface == null) {
            String fontFamilyName = this.fontFamilyName;
            if (fontFamilyName != null) {
                this.typeface = Typeface.create(fontFamilyName, this.textStyle);
            }
        }
        if (this.typeface == null) {
            Typeface typeface;
            int fontFamilyIndex = this.fontFamilyIndex;
            if (fontFamilyIndex == 1) {
                typeface = Typeface.SANS_SERIF;
            } else if (fontFamilyIndex == 2) {
                typeface = Typeface.SERIF;
            } else {
                typeface = fontFamilyIndex != 3 ? Typeface.DEFAULT : Typeface.MONOSPACE;
            }
            this.typeface = Typeface.create(typeface, this.textStyle);
        }
    }


    public void applyTypefaceToPaint(TextPaint paint, Typeface typeface) {
        paint.setTypeface(typeface);
        // Fakes only the style bits textStyle asks for that the typeface lacks: textStyle 3 on a
        // typeface of style 1 gives fake 2, so a -0.25 skew but no fake bold.
        int fake = (~typeface.getStyle()) & this.textStyle;
        paint.setFakeBoldText((fake & 1) != 0);
        paint.setTextSkewX((fake & 2) != 0 ? -0.25f : 0);
        paint.setTextSize(this.textSize);
        if (Build.VERSION.SDK_INT >= 21 && this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }

    /**
     * True only when a resource id is set, the context is not restricted, and loadFont with its
     * final flag true returns a typeface; otherwise no load is attempted and the result is false.
     */
    public final boolean isFontAvailable(Context context) {
        return (this.fontResId != 0 && !context.isRestricted() ?
                FontResources.loadFont(context, this.fontResId, new TypedValue(), 0,
                        null, null, false, true) : null) != null;
    }

    /**
     * Sets the font first, then text color and shadow for the paint's current drawableState, using
     * each list's default color when no state matches. Without a text color list a fixed fallback
     * color is used, and without a shadow color list the shadow color is 0.
     */
    public void applyToPaint(Context context, TextPaint textPaint, TextFontCallback callback) {
        applyFontToPaint(context, textPaint, callback);
        ColorStateList color = textColor;
        int i = 0;
        int color2 = color != null ?
                color.getColorForState(textPaint.drawableState, color.getDefaultColor())
                : -16777216;
        textPaint.setColor(color2);
        float radius = shadowRadius;
        float dx = shadowDx;
        float dy = shadowDy;
        ColorStateList color3 = this.shadowColor;
        if (color3 != null) {
            i = color3.getColorForState(textPaint.drawableState, color3.getDefaultColor());
        }
        textPaint.setShadowLayer(radius, dx, dy, i);
    }

    /**
     * When the font loads now, it is applied and the method stops. Otherwise the paint gets the
     * fallback typeface at once, and the real font later through PaintFontCallback, which
     * reapplies it to this same paint.
     */
    public void applyFontToPaint(Context context, TextPaint textPaint, TextFontCallback callback) {
        if (isFontAvailable(context)) {
            applyTypefaceToPaint(textPaint, this.loadTypeface(context));
            return;
        }
        applyFallbackTypeface();
        applyTypefaceToPaint(textPaint, typeface);
        this.loadTypefaceAsync(context, new PaintFontCallback(this, textPaint, callback));

    }

    /**
     * Loads at most once; later calls return the cached typeface. A restricted context or a failed
     * load leaves typeface null or unchanged, and applyFallbackTypeface then fills it in.
     */
    public Typeface loadTypeface(Context context) {
        if (!fontResolved) {
            if (!context.isRestricted()) {
                try {
                    int fontResId = this.fontResId;
                    Typeface typeface = null;
                    if (!context.isRestricted()) {
                        typeface = FontResources.loadFont(context, fontResId, new TypedValue(),
                                Typeface.NORMAL, null, null, false, false);
                    }

                    // Stored even when null so the fallback step below can replace it; a loaded
                    // font is restyled with textStyle.
                    this.typeface = typeface;
                    if (typeface != null) {
                        this.typeface = Typeface.create(typeface, this.textStyle);
                    }
                } catch (UnsupportedOperationException | Resources.NotFoundException unsupportedOperationException) {
                    // handled below
                } catch (Exception e) {
                    Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
                }
            }
            // Reached after success, after either catch, and on a restricted context, so
            // fontResolved is set whatever the outcome.
            applyFallbackTypeface();
            this.fontResolved = true;
        }
        return this.typeface;
    }

    /**
     * Prepares a typeface first, the loaded font if available now or else the fallback. It then
     * answers the callback immediately when already resolved or when no font resource is set.
     * Otherwise it starts FontResources.loadFont with a FontCallbackAdapter, which marks this
     * object resolved and forwards the result; a restricted context reports failure -4 through the
     * adapter instead.
     */
    public void loadTypefaceAsync(final Context context, final TextFontCallback callback) {
        if (this.isFontAvailable(context)) {
            this.loadTypeface(context);
        } else {
            applyFallbackTypeface();
        }
        int fontResId = this.fontResId;
        // Without a resource id there is nothing to load, so the fallback counts as final.
        if (fontResId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            TextAppearance textAppearanceRef = this;
            FontResources.FontCallback adapter = new FontCallbackAdapter(textAppearanceRef, callback);
            if (context.isRestricted()) {
                adapter.callbackFailAsync(-4, null);
            } else {
                FontResources.loadFont(context, fontResId, new TypedValue(), Typeface.NORMAL, adapter, null, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Load errors mark the appearance resolved so later calls do not retry; a missing
            // resource reports code 1, any other exception -3.
            this.fontResolved = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontResolved = true;
            callback.onFontRetrievalFailed(-3);
        }
    }
}
