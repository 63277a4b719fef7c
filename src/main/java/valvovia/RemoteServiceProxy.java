/*
 * Client-side Binder proxy that sends calls to a remote service through the IBinder in remote,
 * which must be set before any call. Each method obtains a request and a reply Parcel and writes
 * the interface DESCRIPTOR token, then its arguments. It transacts synchronously under its own
 * code, rethrows any remote exception from the reply and reads a nonzero int as true. Both parcels
 * are recycled in finally blocks, even when the transaction throws.
 */
package valvovia;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public final class RemoteServiceProxy implements CustomTabsServiceInterface
{
    public IBinder remote;
    
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
    
    public final boolean ping() throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            // The token must come first so the remote side can check which interface the call
            // targets.
            obtain.writeInterfaceToken(CustomTabsServiceInterface.DESCRIPTOR);
            obtain.writeLong(0L);
            // Flags 0 make this a blocking two-way call, so the reply is filled in before the next
            // line reads it.
            this.remote.transact(2, obtain, obtain2, 0);
            // Throws here if the service reported an exception, before the result int is read.
            obtain2.readException();
            return obtain2.readInt() != 0 && true;
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    public final boolean transferMedia(final ServiceCallback serviceCallback, final Uri uri, final Bundle bundle, final List list) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(CustomTabsServiceInterface.DESCRIPTOR);
            obtain.writeStrongInterface(serviceCallback);
            ChannelUtils.writeNullableParcelable(obtain, uri);
            ChannelUtils.writeNullableParcelable(obtain, bundle);
            // A null list is sent as length -1 so the receiver can tell it from an empty list,
            // which is sent as 0.
            if (list == null) {
                obtain.writeInt(-1);
            }
            else {
                final int size = list.size();
                obtain.writeInt(size);
                for (int i = 0; i < size; i++) {
                    // Each element goes through the same nullable helper as uri and bundle, so
                    // null elements are allowed.
                    ChannelUtils.writeNullableParcelable(obtain, (Parcelable) list.get(i));
                }
            }
            this.remote.transact(4, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0 && true;
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
    
    public final boolean unregisterCallback(final ServiceCallback serviceCallback) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        final Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(CustomTabsServiceInterface.DESCRIPTOR);
            obtain.writeStrongInterface(serviceCallback);
            this.remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readInt() != 0 && true;
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
