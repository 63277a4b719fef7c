/*
 * Feeds MediaCodec input requests through a HandlerThread. Each queue or parameter call first
 * rethrows any stored error, then posts a numbered message to a MediaCodecHandler on that thread:
 * 1 for a plain QueuedInput, 2 for one carrying crypto data, 4 for a parameter Bundle and 3 for a
 * flush. start must come before any queue or flush call, because the handler exists only after it.
 * shutdown flushes and then quits the thread. The QueuedInput pool is static, so all instances
 * share it.
 */
package valvovia;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class MediaCodecAsyncAdapter implements InputBufferQueue {
    /**
     * flush closes this condition and then blocks on it until it is opened again.
     */
    public final ThreadCondition condition;
    public final MediaCodec codec;
    public final HandlerThread handlerThread;
    public boolean started;
    /**
     * Holds a RuntimeException for the calling thread; reset takes and clears it in one step, so a
     * stored error is thrown only once.
     */
    public final AtomicReference pendingError;
    public MediaCodecHandler handler;
    /**
     * Static pool of reusable QueuedInput objects; obtain locks on the deque itself.
     */
    public static final ArrayDeque POOL = new ArrayDeque();
    public static final Object POOL_LOCK = new Object();

    public MediaCodecAsyncAdapter(MediaCodec mediaCodec, HandlerThread handlerThread) {
        ThreadCondition threadCondition = new ThreadCondition();
        this.codec = mediaCodec;
        this.handlerThread = handlerThread;
        this.condition = threadCondition;
        this.pendingError = new AtomicReference();
    }

    /**
     * Takes the first pooled entry, or makes a new one when the pool is empty; fields are not
     * cleared here, so callers overwrite every field they use.
     */
    public static QueuedInput obtain() {
        ArrayDeque arrayDeque = POOL;
        synchronized (arrayDeque) {
            if (!arrayDeque.isEmpty()) {
                return (QueuedInput) arrayDeque.removeFirst();
            }
            return new QueuedInput();
        }
    }

    @Override // valvovia.InputBufferQueue
    public final void flush() {
        // Does nothing before start, when no handler exists.
        if (this.started) {
            try {
                Handler handler = this.handler;
                handler.getClass();
                // Drops every queued message so inputs posted before the flush are not handled
                // after it.
                handler.removeCallbacksAndMessages(null);
                ThreadCondition threadCondition = this.condition;
                synchronized (threadCondition) {
                    // Closing first means block waits until something reopens the condition after
                    // message 3 is posted, instead of returning at once on an already open
                    // condition.
                    threadCondition.isOpen = false;
                }
                Handler handler2 = this.handler;
                handler2.getClass();
                handler2.obtainMessage(3).sendToTarget();
                threadCondition.block();
            } catch (InterruptedException e) {
                // Restores the thread's interrupt flag before passing the exception to
                // ConcurrentModificationException2.propagate.
                Thread.currentThread().interrupt();
                ConcurrentModificationException2.propagate(e);
            }
        }
    }

    @Override // valvovia.InputBufferQueue
    public final void queueInputBuffer2(int inputBufferIndex, CryptoParams cryptoParams, long presentationTimeUs, int flags) {
        // A stored error surfaces here before any entry is taken from the pool.
        reset();
        QueuedInput queuedInputObtain = obtain();
        queuedInputObtain.index = inputBufferIndex;
        queuedInputObtain.offset = 0;
        queuedInputObtain.presentationTimeUs = presentationTimeUs;
        queuedInputObtain.flags = flags;
        MediaCodec.CryptoInfo cryptoInfo = queuedInputObtain.cryptoInfo;
        cryptoInfo.numSubSamples = cryptoParams.numSubSamples;
        int[] sourceClearData = cryptoParams.numBytesOfClearData;
        int[] clearData = cryptoInfo.numBytesOfClearData;
        // Reuses the entry's array when it is large enough, otherwise allocates a copy; for
        // example, 3 source counts into an existing array of 8 overwrite only the first 3 slots.
        // The same rule applies to the encrypted counts, key and IV below.
        if (sourceClearData != null) {
            if (clearData != null && clearData.length >= sourceClearData.length) {
                System.arraycopy(sourceClearData, 0, clearData, 0, sourceClearData.length);
            } else {
                clearData = Arrays.copyOf(sourceClearData, sourceClearData.length);
            }
        }
        cryptoInfo.numBytesOfClearData = clearData;
        int[] sourceEncryptedData = cryptoParams.numBytesOfEncryptedData;
        int[] encryptedData = cryptoInfo.numBytesOfEncryptedData;
        if (sourceEncryptedData != null) {
            if (encryptedData != null && encryptedData.length >= sourceEncryptedData.length) {
                System.arraycopy(sourceEncryptedData, 0, encryptedData, 0, sourceEncryptedData.length);
            } else {
                encryptedData = Arrays.copyOf(sourceEncryptedData, sourceEncryptedData.length);
            }
        }
        cryptoInfo.numBytesOfEncryptedData = encryptedData;
        byte[] sourceKey = cryptoParams.key;
        byte[] key = cryptoInfo.key;
        if (sourceKey != null) {
            if (key != null && key.length >= sourceKey.length) {
                System.arraycopy(sourceKey, 0, key, 0, sourceKey.length);
            } else {
                key = Arrays.copyOf(sourceKey, sourceKey.length);
            }
        }
        // Throws NullPointerException when neither the source nor the entry has a key array; the
        // IV below is checked the same way.
        key.getClass();
        cryptoInfo.key = key;
        byte[] sourceIv = cryptoParams.iv;
        byte[] iv = cryptoInfo.iv;
        if (sourceIv != null) {
            if (iv != null && iv.length >= sourceIv.length) {
                System.arraycopy(sourceIv, 0, iv, 0, sourceIv.length);
            } else {
                iv = Arrays.copyOf(sourceIv, sourceIv.length);
            }
        }
        iv.getClass();
        cryptoInfo.iv = iv;
        cryptoInfo.mode = cryptoParams.mode;
        // A new Pattern object is made on every call from the encrypted and skip block counts.
        cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(cryptoParams.encryptedBlocks, cryptoParams.skipBlocks));
        Handler handler = this.handler;
        String str = BinarySearch.NAME;
        handler.obtainMessage(2, queuedInputObtain).sendToTarget();
    }

    @Override // valvovia.InputBufferQueue
    public final void queueSecureInputBuffer2(int inputBufferIndex, int bufferFlags, long presentationTimeUs, int flags) {
        reset();
        QueuedInput queuedInputObtain = obtain();
        queuedInputObtain.index = inputBufferIndex;
        // The second argument is stored as the entry's offset.
        queuedInputObtain.offset = bufferFlags;
        queuedInputObtain.presentationTimeUs = presentationTimeUs;
        queuedInputObtain.flags = flags;
        Handler handler = this.handler;
        String str = BinarySearch.NAME;
        handler.obtainMessage(1, queuedInputObtain).sendToTarget();
    }

    @Override // valvovia.InputBufferQueue
    public final void reset() {
        RuntimeException runtimeException = (RuntimeException) this.pendingError.getAndSet(null);
        if (runtimeException != null) {
            throw runtimeException;
        }
    }

    @Override // valvovia.InputBufferQueue
    public final void setParameters(Bundle bundle) {
        reset();
        Handler handler = this.handler;
        String str = BinarySearch.NAME;
        handler.obtainMessage(4, bundle).sendToTarget();
    }

    @Override // valvovia.InputBufferQueue
    public final void shutdown() {
        if (this.started) {
            flush();
            // The thread quits only after flush has returned, so the flush message is posted while
            // the thread is still running.
            this.handlerThread.quit();
        }
        // Cleared even when not started, so a second shutdown skips both the flush and the quit.
        this.started = false;
    }

    @Override // valvovia.InputBufferQueue
    public final void start() {
        if (this.started) {
            return;
        }
        HandlerThread handlerThread = this.handlerThread;
        // The thread must be running before getLooper, which returns null for a HandlerThread that
        // has not started.
        handlerThread.start();
        this.handler = new MediaCodecHandler(this, handlerThread.getLooper(), 2);
        this.started = true;
    }
}
