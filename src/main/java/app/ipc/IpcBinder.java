package app.ipc;

import android.os.Binder;
import android.os.IInterface;

/**
 * A Binder that also serves as its own IInterface and declares no members of its own.
 */
public class IpcBinder extends Binder implements IInterface {
}
