/*
 * Sets a TextView's text color from a color resource id looked up through the given context's
 * resources.
 */
package app.ui;

import android.widget.TextView;

import android.content.Context;

public final class TextColorHelper {
    public static void setTextColor(Context context, int colorResId, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorResId));
    }
}
