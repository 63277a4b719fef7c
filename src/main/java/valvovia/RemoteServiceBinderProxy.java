/*
 * RemoteService whose asBinder returns the remote field as it is, possibly null.
 */
package valvovia;

import android.os.IBinder;

public final class RemoteServiceBinderProxy
implements RemoteService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
