/*
 * HandlerState that only carries the HandlerEntry given at construction.
 */
package valvovia;

public final class HandlerHolder
extends HandlerState {
    public final HandlerEntry handler;

    public HandlerHolder(HandlerEntry handler) {
        this.handler = handler;
    }
}
