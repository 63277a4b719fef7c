/*
 * AutoCloseable base whose close just calls onRelease, an empty hook that subclasses may override.
 * Construction stores the owner and allocates a fresh EventPayload.
 */
package valvovia;

public abstract class ResourceHandle implements AutoCloseable {
    public Object value;
    public final ResourceOwner source;
    public final EventPayload buffer;

    public ResourceHandle(ResourceOwner source, long hint) {
        this.source = source;
        this.buffer = new EventPayload(6);
    }

    @Override  // java.lang.AutoCloseable
    public final void close() {
        this.onRelease();
    }

    public void onRelease() {
    }

}
