package valvovia;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps a remote IBinder and returns it unchanged from asBinder, as IInterface requires.
 */
public final class ServiceBinderProxy implements ServiceInterface, IInterface {

    public final IBinder binder;

    public ServiceBinderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
