/*
 * Pairs a RequestListener with an int priority and exposes a shared SortComparator constant.
 */
package valvovia;

public final class RequestEntry2 {

    public static final SortComparator DEFAULT_SETTINGS = new SortComparator(19);
    public final RequestListener listener;
    public final int priority;

    public RequestEntry2(RequestListener requestListener, int i) {
        this.listener = requestListener;
        this.priority = i;
    }
}
