/*
 * Hands out the serializer held in AdBreakType.serializerLazy, cast to ValueSerializer.
 */
package valvovia;

public final class SerializerHolder7 {
    public final ValueSerializer serializer() {
        return (ValueSerializer) AdBreakType.serializerLazy.getValue();
    }
}
