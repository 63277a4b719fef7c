/*
 * Pairs a bounds supplier with a suspended continuation and renders both in toString.
 */
package valvovia;

import kotlin.text.CharsKt;

public final class PendingRequest
{
    public final BoundsProvider currentBounds;
    public final SuspendedContinuation continuation;

    public PendingRequest(BoundsProvider currentBounds, SuspendedContinuation continuation) {
        this.currentBounds = currentBounds;
        this.continuation = continuation;
    }

    @Override
    public final String toString() {
        SuspendedContinuation continuation = this.continuation;
        CoroutineLabel coroutineLabel = (CoroutineLabel)continuation.context.get(CoroutineLabel.KEY);
        String name = coroutineLabel == null ? null : coroutineLabel.name;
        // Produces, for example, Request@1a2b[loader](currentBounds()=..., continuation=...) when
        // the context holds a CoroutineLabel named loader, or Request@1a2b(... when it holds none.
        // currentBounds is invoked again on each call.
        return "Request@" + Integer.toString(this.hashCode(), CharsKt.checkRadix(16)) + (name == null ? "(" : StringConcat.concat("[", name, "](")) + "currentBounds()=" + this.currentBounds.invoke() + ", continuation=" + continuation + ")";
    }
}
