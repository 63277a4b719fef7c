/*
 * Binder stub that handles one transaction code, 1, whose parcel carries a single Bundle, and
 * passes the unmarshalled Bundle to the subclass's handleBundle.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleStub extends BinderBase {
    public BundleStub(String descriptor) {
        super(descriptor);
    }

    public abstract void handleBundle(Bundle bundle);

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false so the base treats it as unhandled. For code 1 the Bundle
        // is read and the parcel checked as fully consumed before handleBundle runs, then a
        // no-exception reply is written.
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcel);
        ParcelUtils.checkFullyRead(parcel);
        handleBundle(bundle);
        reply.writeNoException();
        return true;
    }
}
