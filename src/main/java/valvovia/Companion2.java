/*
 * Gives callers the shared Serializer2 instance as their value serializer.
 */
package valvovia;

public final class Companion2 {
    public final ValueSerializer serializer() {
        return Serializer2.INSTANCE;
    }
}
