/*
 * Holds one request's type and url objects together with its owning RequestQueue; index and
 * pending can still change after construction.
 */
package valvovia;

public final class RequestEntry {
    public int index;
    public ActionHandler4 pending;
    public final RequestQueue queue;
    public final Object type;
    public final Object url;

    public RequestEntry(RequestQueue requestQueue, int i, Object type, Object url) {
        this.queue = requestQueue;
        this.type = type;
        this.url = url;
        this.index = i;
    }
}
