/*
 * Holds one OwnerObserver and rejects null in the constructor.
 */
package valvovia;

public final class ValueHolder3 {
    public final OwnerObserver inner;

    public ValueHolder3(OwnerObserver ownerObserver) {
        ownerObserver.getClass();
        this.inner = ownerObserver;
    }
}
