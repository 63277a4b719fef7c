/*
 * Declares dispatching an object with an EventContext, and access to a WeakListenerNotifier.
 */
package valvovia;

public interface MulticastEmitter {
    void dispatch(Object obj, EventContext eventContext);

    WeakListenerNotifier getMulticast();
}
