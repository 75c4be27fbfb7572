/*
 * Binder interface with three remote calls: read an identifier string, and read or set a boolean
 * opt-out flag.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isOptOut() throws RemoteException;

    boolean setOptOut(boolean optOut) throws RemoteException;
}
