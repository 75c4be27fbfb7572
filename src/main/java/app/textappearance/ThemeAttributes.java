/*
 * Static helpers that read color state lists and drawables from attribute arrays, plus font-scale
 * checks for large text. Each reader resolves a referenced resource through ResourceResolver
 * first. It falls back to the array's own getter when the attribute holds no reference or the
 * resolver returns null.
 */
package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.TintTypedArray;

import res.ResourceResolver;

public class ThemeAttributes {

    /**
     * Same lookup as getColorStateList but for a TintTypedArray, checking its wrapped TypedArray
     * before asking the tint array itself.
     */
    public static ColorStateList resolveColorStateList(Context context, TintTypedArray a, int index) {
        if (a.mWrapped.hasValue(index)) {
            int resourceId = a.mWrapped.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ResourceResolver.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Compares the configuration's fontScale with fixed thresholds: 1.3 or more is large, 2 or
     * more is extra large, so a scale of 1.5 is large but not extra large.
     */
    public static boolean isLargeText(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static boolean isExtraLargeText(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2f;
    }

    /**
     * A literal color, or a resolver miss, falls back to TypedArray.getColorStateList, which
     * returns null when the attribute is absent.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ResourceResolver.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return typedArray.getColorStateList(index);
    }

    /**
     * Drawable counterpart with the same order: ResourceResolver first, then
     * TypedArray.getDrawable.
     */
    public static Drawable resolveDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = ResourceResolver.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return a.getDrawable(index);
    }

}
