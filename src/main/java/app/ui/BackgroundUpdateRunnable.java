/*
 * Runnable that, when run, sets an ImageView's background resource and enabled flag and writes a
 * count into a TextView.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class BackgroundUpdateRunnable implements Runnable {

    public final ImageView view;
    public final TextView textView;
    public final boolean enabled;
    public final int value;
    public final int backgroundResId;

    public BackgroundUpdateRunnable(ImageView imageView, int backgroundRes, boolean isEnabled, TextView textView, int count) {
        view = imageView;
        backgroundResId = backgroundRes;
        enabled = isEnabled;
        this.textView = textView;
        value = count;
    }

    @Override
    public final void run() {
        view.setBackgroundResource(backgroundResId);
        view.setEnabled(enabled);
        // The count is shown as its decimal text, so 3 becomes "3".
        textView.setText(String.valueOf(value));
    }
}
