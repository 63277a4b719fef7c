/*
 * Supplies the shared FeedSerializer instance as an ft6 serializer.
 */
package valvovia;

public final class FeedSerializerProvider {
    public final ft6 serializer() {
        return FeedSerializer.INSTANCE;
    }
}
