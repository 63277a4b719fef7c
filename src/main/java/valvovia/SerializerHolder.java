/*
 * Returns the shared ContentInfoSerializer.INSTANCE as a ParentPinStore on every call.
 */
package valvovia;

public final class SerializerHolder {
    public final ParentPinStore serializer() {
        return ContentInfoSerializer.INSTANCE;
    }
}
