package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy implements AdvertisingIdService, IInterface {

    /**
     * The remote binder instance used to communicate with the service.
     */
    public final IBinder remote;

    /**
     * Constructs an {@link AdvertisingIdServiceProxy} with the specified remote binder.
     *
     * @param remote The remote binder instance to communicate with the service.
     */
    public AdvertisingIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Returns the remote binder instance.
     *
     * @return The remote binder object.
     */
    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Sends transaction 2 with a flag value of 1, whatever the argument is.
     *
     * @param flag Not written to the request.
     * @return The boolean reply of the service.
     * @throws RemoteException If there is an error communicating with the remote service.
     */
    @Override // AdvertisingIdService
    public final boolean setOptOut(boolean flag) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        int i = ParcelHelper.MARKER;
        // The request carries only the interface token and this int.
        newRequestParcel.writeInt(1);
        Parcel transactRemote = transactRemote(2, newRequestParcel);
        // Any non-zero reply int counts as true.
        boolean z = transactRemote.readInt() != 0;
        // The reply parcel belongs to the caller once transactRemote returns, so it is recycled
        // here.
        transactRemote.recycle();
        return z;
    }

    /**
     * Sends transaction 6 and returns the boolean reply of the service.
     *
     * @return The boolean reply of the service.
     * @throws RemoteException If there is an error communicating with the remote service.
     */
    @Override // AdvertisingIdService
    public final boolean isOptOut() throws RemoteException {
        Parcel transactRemote = transactRemote(6, newRequestParcel());
        int i = ParcelHelper.MARKER;
        // Same decoding as setOptOut: any non-zero int is true.
        boolean z = transactRemote.readInt() != 0;
        transactRemote.recycle();
        return z;
    }

    /**
     * Creates a new parcel with the necessary interface token.
     *
     * @return The new parcel.
     */
    public final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The token must match the descriptor the remote service checks, or it refuses the
        // transaction.
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return obtain;
    }

    /**
     * Transacts with the remote binder using the provided parcel.
     *
     * @param code        The transaction code.
     * @param requestData The parcel containing the request data.
     * @return The parcel containing the response data.
     * @throws RemoteException If there is an error communicating with the remote service.
     */
    public final Parcel transactRemote(int code, Parcel requestData) throws RemoteException {
        // Ownership: the request is always recycled here, while the reply is returned for the
        // caller to recycle.
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(code, requestData, obtain, 0);
            // Rethrows an exception the service wrote into the reply, before any result is read.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is never handed out, so it is released before the
            // rethrow.
            obtain.recycle();
            throw e;
        } finally {
            requestData.recycle();
        }
    }

    /**
     * Retrieves the advertising ID.
     *
     * @return The advertising ID.
     * @throws RemoteException If there is an error communicating with the remote service.
     */
    @Override // AdvertisingIdService
    public final String getId() throws RemoteException {
        Parcel transactRemote = transactRemote(1, newRequestParcel());
        // This can be null if the service wrote a null string.
        String readString = transactRemote.readString();
        transactRemote.recycle();
        return readString;
    }
}
