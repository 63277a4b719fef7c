/*
 * ObjectNode subtype that carries one ObjectContent value, fixed at construction.
 */
package valvovia;

public final class ObjectValue extends ObjectNode {
    public final ObjectContent value;

    public ObjectValue(ObjectContent value) {
        this.value = value;
    }
}
