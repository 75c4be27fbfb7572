package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * A Binder that also serves as its own IInterface, handing itself out as the binder.
 */
public class IpcBinder extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
