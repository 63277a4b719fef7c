/*
 * ValueNode subtype that carries one ScalarContent value, fixed at construction.
 */
package valvovia;

public final class ScalarValue extends ValueNode {
    public final ScalarContent value;

    public ScalarValue(ScalarContent value) {
        this.value = value;
    }
}
