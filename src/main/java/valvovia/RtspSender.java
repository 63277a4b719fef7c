/*
 * Owns a dedicated handler thread for sending RTSP messages through a channel to an output stream.
 * The thread starts in the constructor. close posts one last task to it and waits for the thread
 * to end.
 */
package valvovia;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.Closeable;
import java.io.OutputStream;

public final class RtspSender implements Closeable {
    public final MessageChannel messageSender;
    public final OutputStream outputStream;
    public final HandlerThread senderThread;
    public final Handler senderHandler;

    public RtspSender(MessageChannel messageChannel, OutputStream outputStream) {
        this.messageSender = messageChannel;
        this.outputStream = outputStream;
        HandlerThread handlerThread = new HandlerThread("ExoPlayer:RtspMessageChannel:Sender");
        this.senderThread = handlerThread;
        handlerThread.start();
        // The handler runs posted work on the sender thread.
        this.senderHandler = new Handler(handlerThread.getLooper());
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        HandlerThread handlerThread = this.senderThread;
        Handler handler = this.senderHandler;
        // Posted work runs in order, so this task runs after anything already queued.
        handler.post(new TaskRunner(handlerThread, 7));
        try {
            // Blocks until the sender thread ends; if the wait is interrupted, the sender thread
            // is interrupted instead.
            handlerThread.join();
        } catch (InterruptedException unused) {
            handlerThread.interrupt();
        }
    }
}
