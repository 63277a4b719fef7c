/*
 * IllegalStateException subtype that carries only a message.
 */
package valvovia;

public final class StateException extends IllegalStateException {
    public StateException(String str) {
        super(str);
    }
}
