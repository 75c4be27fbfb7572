/*
 * Returns an EditText's current text with leading and trailing whitespace removed.
 */
package app.ui;

import android.widget.EditText;

public final class EditTextReader {

    public static String readTrimmed(EditText input) {
        return input.getText().toString().trim();
    }
}
