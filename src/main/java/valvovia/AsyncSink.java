/*
 * Buffers writes from callers and hands the real I/O to a serial executor: write and flush add
 * data or mark work under lock and queue AsyncSinkTask jobs, while close queues a CloseTask. The
 * writeScheduled and flushScheduled flags are shared under lock and stop a second write or flush
 * task from being queued while one is marked pending. becomeConnected must supply the real sink
 * and socket before queued tasks need them. Once the counted bytes pass 10000, the socket is
 * closed instead of scheduling more work.
 */
package valvovia;

import com.google.common.base.Preconditions;
import java.io.IOException;
import java.net.Socket;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public final class AsyncSink
implements Sink {
    public final TransportErrorHandler errorReporter;
    public final SerialExecutor executor;
    public final Buffer buffer = new Buffer();
    public final Object lock = new Object();
    /**
     * Set when a write task is queued; while it or flushScheduled is set, later writes only fill
     * the buffer.
     */
    public boolean writeScheduled = false;
    public boolean flushScheduled = false;
    /**
     * Running count checked against the 10000-byte limit in write; each write adds
     * pendingByteCount to it and then zeroes pendingByteCount.
     */
    public int totalByteCount;
    public int pendingByteCount;
    /**
     * Set when the limit is first passed, so the socket is closed once and later writes take the
     * normal path again.
     */
    public boolean exceedsThreshold;
    public boolean closed = false;
    public Sink delegate;
    public Socket socket;

    public AsyncSink(SerialExecutor executor, TransportErrorHandler errorReporter) {
        Preconditions.checkNotNull(executor, "executor");
        this.executor = executor;
        this.errorReporter = errorReporter;
    }

    public void becomeConnected(Sink sink, Socket socket) {
        // A second call fails checkState with IllegalStateException; a null sink or socket fails
        // with NullPointerException, and a null socket leaves the sink already attached.
        boolean notConnected = this.delegate == null;
        Preconditions.checkState(notConnected, "AsyncSink's becomeConnected should only be called once.");
        Preconditions.checkNotNull(sink, "sink");
        this.delegate = sink;
        Preconditions.checkNotNull(socket, "socket");
        this.socket = socket;
    }

    @Override
    public void close() {
        // A repeated close returns early without queuing another CloseTask.
        if (this.closed) {
            return;
        }
        this.closed = true;
        CloseTask closeTask = new CloseTask(this, 1);
        this.executor.execute(closeTask);
    }

    @Override
    public void flush() {
        if (this.closed) {
            DispatchAdapter.throwIoException("closed");
            return;
        }
        TraceSection.start();
        try {
            synchronized (this.lock) {
                // A flush already pending covers this one, so no second task is queued.
                if (this.flushScheduled) {
                    return;
                }
                this.flushScheduled = true;
            }
            AsyncSinkTask flushTask = new AsyncSinkTask(this, 1);
            this.executor.execute(flushTask);
        } finally {
            // ends the trace section
            TraceSection.impl.getClass();
        }
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void write(Buffer buffer, long byteCount) {
        int closeSocket;
        Preconditions.checkNotNull(buffer, "source");
        if (this.closed) {
            DispatchAdapter.throwIoException("closed");
            return;
        }
        TraceSection.start();
        try {
            synchronized (this.lock) {
                this.buffer.write(buffer, byteCount);
                this.totalByteCount += this.pendingByteCount;
                this.pendingByteCount = 0;
                boolean alreadyExceeded = this.exceedsThreshold;
                closeSocket = 1;
                // Normal path while at or under the limit, or after the socket was already closed
                // for passing it; for example, a total of 12000 with the flag clear takes the else
                // branch.
                if (alreadyExceeded || this.totalByteCount <= 10000) {
                    // A task is queued only when none is pending and the buffer holds at least one
                    // complete segment; partial segments wait for later writes or a flush.
                    if (this.writeScheduled || this.flushScheduled || this.buffer.completeSegmentByteCount() <= 0L) {
                        return;
                    }
                    this.writeScheduled = true;
                    closeSocket = 0;
                } else {
                    // too many queued bytes: the socket gets closed once
                    this.exceedsThreshold = true;
                }
            }
            // The socket is closed outside the lock, and a close failure is passed to
            // errorReporter rather than thrown.
            if (closeSocket != 0) {
                try {
                    this.socket.close();
                }
                catch (IOException closeException) {
                    this.errorReporter.onException(closeException);
                }
                return;
            }
            this.executor.execute(new AsyncSinkTask(this, 0));
        } finally {
            // ends the trace section
            TraceSection.impl.getClass();
        }
    }
}
