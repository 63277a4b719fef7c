/*
 * DelegateBase subclass that stores one ServiceDelegate in a final field and adds nothing else.
 */
package valvovia;

public final class DelegatingHolder extends DelegateBase {
    public final ServiceDelegate delegate;

    public DelegatingHolder(ServiceDelegate serviceDelegate) {
        this.delegate = serviceDelegate;
    }
}
