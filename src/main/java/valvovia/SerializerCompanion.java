/*
 * Returns the shared MdsSntSerializer instance whenever a serializer is requested.
 */
package valvovia;

public final class SerializerCompanion {
    public final ft6 serializer() {
        return MdsSntSerializer.INSTANCE;
    }
}
