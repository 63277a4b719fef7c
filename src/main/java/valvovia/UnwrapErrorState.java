/*
 * State holding an ad and the error raised while unwrapping it, with value equality over both.
 */
package valvovia;

public final class UnwrapErrorState extends UnwrapState {

    public final AdResult ad;

    public final Throwable error;

    public UnwrapErrorState(AdResult adResult, Throwable th) {
        this.ad = adResult;
        this.error = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UnwrapErrorState) {
            UnwrapErrorState unwrapErrorState = (UnwrapErrorState) obj;
            // Both fields must be non-null, or equals and hashCode throw; Throwable does not
            // override equals, so unless the error's class does, only the same exception object
            // matches.
            if (this.ad.equals(unwrapErrorState.ad) && this.error.equals(unwrapErrorState.error)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode() + (this.ad.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "GotErrorWhileUnwrap(ad=" + this.ad + ", error=" + this.error + ")";
    }
}
