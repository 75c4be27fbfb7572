// Stand-in for a Google Mobile Ads SDK-internal type (not served by any registry here), under its shrunk name.
package x3;

import com.google.android.gms.ads.c_2;

/** Wraps the video lifecycle callbacks for pn. */
public class po {
    public final c_2.a_2 a;

    public po(c_2.a_2 callbacks) {
        this.a = callbacks;
    }
}
