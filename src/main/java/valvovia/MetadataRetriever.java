/*
 * Sets up a dedicated handler thread for metadata retrieval. The constructor starts the thread,
 * binds a handler created by the clock to the thread's looper with a callback holding this
 * retriever, and creates the result sink.
 */
package valvovia;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.HandlerWrapper;

public final class MetadataRetriever {
    public final MediaSource.Factory mediaSourceFactory;
    public final HandlerThread thread;
    public final HandlerWrapper handler;
    public final ResultSink resultSink;

    public MetadataRetriever(MediaSource.Factory mediaSourceFactory, Clock clock) {
        super();
        this.mediaSourceFactory = mediaSourceFactory;
        HandlerThread handlerThread = new HandlerThread("ExoPlayer:MetadataRetriever");
        this.thread = handlerThread;
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        handlerThread.start();

        Looper inputIter = handlerThread.getLooper();
        RetrieverCallback callback = new RetrieverCallback(this);
        this.handler = clock.createHandler(inputIter, callback);
        this.resultSink = new ResultSink();
    }
}
