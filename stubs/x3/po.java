// Stand-in for a Google Mobile Ads SDK-internal type (not served by any registry here), under its shrunk name.
package x3;

import com.google.android.gms.ads.VideoController;

/** Wraps the video lifecycle callbacks for pn. */
public class po {
    public final VideoController.VideoLifecycleCallbacks a;

    public po(VideoController.VideoLifecycleCallbacks callbacks) {
        this.a = callbacks;
    }
}
