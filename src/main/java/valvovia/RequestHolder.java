/*
 * Request event holding a RequestSpec in its final source field.
 */
package valvovia;

public final class RequestHolder extends RequestEvent {
    public final RequestSpec source;

    public RequestHolder(RequestSpec request) {
        this.source = request;
    }
}
