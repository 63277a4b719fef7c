/*
 * Binder proxy that passes the binder, interface descriptor and code to RemoteProxy and adds no
 * behavior of its own.
 */
package valvovia;

import android.os.IBinder;

public final class ServiceProxy extends RemoteProxy
        implements RemoteInterface {

    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
