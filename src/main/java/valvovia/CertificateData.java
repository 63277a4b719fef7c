/*
 * Binder stub that answers calls under the ICertData descriptor for a certificate whose bytes
 * subclasses supply through getBytes. The constructor accepts exactly 25 bytes and caches their
 * Arrays.hashCode. That cached value is both hashCode and the reply to transaction 2, while
 * transaction 1 and equals reach the bytes through getWrapper. Equality and hashing agree only
 * while getBytes returns the content the constructor hashed.
 */
package valvovia;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.base.Preconditions;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateData extends BinderStub implements IInterface {

    /**
     * Fixed for the life of the instance, so equals can use it as a cheap first filter before
     * comparing bytes.
     */
    public final int certHash;

    public CertificateData(byte[] bArr) {
        super("com.google.android.gms.common.internal.ICertData");
        Preconditions.checkArgument(25 == bArr.length);
        this.certHash = Arrays.hashCode(bArr);
    }

    /**
     * Every Java platform must support ISO-8859-1, so the AssertionError branch is not expected to
     * run. Each char becomes one byte, and chars above U+00FF are replaced.
     */
    public static byte[] toLatin1Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    // Transaction 1 returns the wrapped certificate bytes, transaction 2 their hash.
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            if (i != 2) {
                return false;
            }
            parcel2.writeNoException();
            parcel2.writeInt(this.certHash);
            return true;
        }
        CertificateWrapper wrapper = getWrapper();
        parcel2.writeNoException();
        ParcelHelper.writeTo(parcel2, wrapper);
        return true;
    }

    public final CertificateWrapper getWrapper() {
        byte[] bArr = getBytes();
        return new CertificateWrapperImpl(bArr);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CertificateData) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                CertificateData certificateData = (CertificateData) obj;
                // The other object's bytes are fetched through its wrapper and compared element by
                // element only when the hashes match.
                if (certificateData.certHash == this.certHash) {
                    CertificateWrapper wrapper = certificateData.getWrapper();
                    if (wrapper != null) {
                        byte[] otherBytes = (byte[]) CertificateWrapperImpl.unwrap(wrapper);
                        return Arrays.equals(getBytes(), otherBytes);
                    }
                }
            } catch (RemoteException unused) {
                // treated as not equal
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.certHash;
    }

    public abstract byte[] getBytes();
}
