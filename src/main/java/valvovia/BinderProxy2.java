/*
 * Wraps a remote IBinder and returns it as this interface's binder.
 */
package valvovia;

import android.os.IBinder;

public final class BinderProxy2 implements BinderInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
