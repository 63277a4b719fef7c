/*
 * Flag delegate whose shouldUseFallback always returns false; the constructor passes the host to
 * the base class with 0.
 */
package valvovia;

public final class ConstantFlagDelegate extends BaseFlagDelegate {
    @Override // valvovia.BaseFlagDelegate
    public final boolean shouldUseFallback() {
        return false;
    }

    public ConstantFlagDelegate(DelegateHost delegateHost) {
        super(delegateHost, 0);
    }
}
