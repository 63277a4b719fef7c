/*
 * Binder stub that answers transaction code 1 by reading one Bundle from the incoming parcel and
 * passing it to the subclass's handleBundle.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleBinderStub2 extends BinderBase {
    public BundleBinderStub2(String str) {
        super(str);
    }

    public abstract void handleBundle(Bundle bundle);

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            Bundle bundle = (Bundle) ParcelReader.readParcelable(parcel);
            // The parcel is checked for unread data before handleBundle runs, and the reply gets
            // no exception only after handleBundle returns.
            ParcelReader.enforceFullyRead(parcel);
            handleBundle(bundle);
            parcel2.writeNoException();
            return true;
        }
        // Any other code returns false, reporting the transaction as not handled.
        return false;
    }
}
