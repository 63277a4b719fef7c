/*
 * Wraps another ComponentBase, kept in a final field, as a ComponentBase itself.
 */
package valvovia;

public final class DelegatingWrapper2 extends ComponentBase {
    public final ComponentBase delegate;

    public DelegatingWrapper2(ComponentBase delegate) {
        this.delegate = delegate;
    }
}
