package app.ui;

import android.widget.TextView;

import android.content.Context;

import com.bralevex.world.passsizephoto.activity.EraserActivity;

public final class TextColorHelper {
    public static void setTextColor(Context eraserActivity, int colorResId, TextView textView) {
        // colorResId must name a color resource, or the resource lookup throws.
        textView.setTextColor(eraserActivity.getResources().getColor(colorResId));
    }
}
