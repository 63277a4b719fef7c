/*
 * Binder interface with a single call that signals completion across processes; the call may throw
 * RemoteException.
 */
package valvovia;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCompletionCallback extends IInterface {
    void onCompleted() throws RemoteException;
}
