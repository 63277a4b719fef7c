/*
 * Keeps one Delegate, in field method, on top of BaseWrapper2.
 */
package valvovia;

public final class DelegatingWrapper extends BaseWrapper2 {
    public final Delegate method;

    public DelegatingWrapper(Delegate delegate) {
        this.method = delegate;
    }
}
