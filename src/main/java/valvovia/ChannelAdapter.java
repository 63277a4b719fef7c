/*
 * Wraps a ByteSource as a Retrier that can be cancelled once, after which every read through
 * getChannel or receive throws instead of reaching the source. The cancellation is kept as a
 * ClosedState in the volatile closed field, so all threads see it. getCloseCause derives the
 * throwable to throw from that state through ClosedChannelExceptionFactory.CONSTRUCTOR_REF, and
 * both read methods check it before doing anything else.
 */
package valvovia;

import java.io.IOException;

public final class ChannelAdapter implements Retrier {
    private volatile ClosedState closed;
    public final ByteSource channel;

    public ChannelAdapter(ByteSource channel) {
        this.channel = channel;
    }

    @Override
    public void cancel(Throwable cause) {
        String message;
        // Only the first cancel records a cause; later calls return without replacing it.
        if (this.closed != null) {
            return;
        }
        // The cause's own message is reused when present and a null message falls back to "Channel
        // was cancelled"; the original throwable stays attached as the IOException's cause.
        ClosedState closedState = new ClosedState(
                new IOException((message = cause.getMessage()) == null ? "Channel was cancelled" : message, cause));
        this.closed = closedState;
    }

    @Override
    public Throwable getCloseCause() {
        ClosedState closedState = this.closed;
        if (closedState != null) {
            return closedState.createCause(ClosedChannelExceptionFactory.CONSTRUCTOR_REF);
        }
        return null;
    }

    @Override
    public ByteSource getChannel() {
        // The close cause is thrown inside the try, caught below and rethrown unchecked, because
        // this method declares no checked exceptions.
        try {
            Throwable closeCause = getCloseCause();
            if (closeCause != null) {
                throw closeCause;
            }
            return this.channel;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object receive(int bufferSize, ResumableContinuation continuation) {
        try {
            Throwable closeCause = getCloseCause();
            if (closeCause != null) {
                throw closeCause;
            }
            // With no close cause the request goes straight to the wrapped source with the given
            // buffer size; the continuation is not used here.
            return this.channel.request(bufferSize);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean isExhausted() {
        // Asks the wrapped source directly, without the close check that getChannel and receive
        // make.
        return this.channel.exhausted();
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
