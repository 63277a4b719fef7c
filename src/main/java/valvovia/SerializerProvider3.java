/*
 * Each serializer() call returns a new MessageSerializer built with 2.
 */
package valvovia;

public final class SerializerProvider3 {
    public final ValueSerializer serializer() {
        return new MessageSerializer(2);
    }
}
