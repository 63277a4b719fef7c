/*
 * Binder stub that handles only transaction code 1 by reading a Bundle from the incoming parcel,
 * finishing the read and passing the Bundle to the subclass's onBundleReceived. Any other code
 * returns false without reading the parcel.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleRequestStub extends BaseBinderStub {
    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return false;
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle bundle = (Bundle) ParcelHelper.readBundle(parcel);
        ParcelHelper.finishRead(parcel);
        onBundleReceived(bundle);
        return true;
    }

    public abstract void onBundleReceived(Bundle bundle);

    public BundleRequestStub(String s) {
        super(s);
    }
}
