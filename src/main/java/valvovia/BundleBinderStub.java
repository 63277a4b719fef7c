/*
 * Receives a single Bundle over a Binder transaction and hands it to the subclass. Transaction
 * code 1 reads one parcelable Bundle, checks that the parcel holds no further data, then calls
 * onBundleReceived; every other code reports the transaction as unhandled.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BundleBinderStub extends BinderBase {
    public BundleBinderStub(String str) {
        super(str);
    }

    public abstract void onBundleReceived(Bundle bundle);

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean handled = true;
        if (i == 1) {
            Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
            Bundle bundle = (Bundle) ParcelUtils.readParcelable(parcel);
            ParcelUtils.checkEnd(parcel);
            onBundleReceived(bundle);
            return handled;
        }
        handled = false;
        return handled;
    }
}
