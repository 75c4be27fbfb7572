/*
 * Abstract Binder that implements AdvertisingIdService and adds only a DEFAULT_CODE constant of
 * zero.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends Binder implements AdvertisingIdService, IInterface {

    public static final int  DEFAULT_CODE =
            0;
}
