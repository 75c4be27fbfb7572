/*
 * Interface pairing a load call, flagged for the first request, with a listener setter.
 */
package app.callback;

import app.nativead.ExecutorPair;
import g4.f_2;

public interface ImageSource {

    f_2<w5.a_2> load(boolean isFirst);

    void setListener(ExecutorPair listener);
}
