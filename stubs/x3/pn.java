// Stand-in for a Google Mobile Ads SDK-internal type (not served by any registry here), under its shrunk name.
package x3;

import android.os.RemoteException;

/** Video controller the SDK attaches to VideoController; never attached here. */
public interface pn {
    void a3(po callbacks) throws RemoteException;
}
