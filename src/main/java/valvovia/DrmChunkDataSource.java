package valvovia;

import android.net.Uri;

import com.zenrorio.exovideoplayer.components.gs.GsDrmDecryptor$DrmException;
import com.zenrorio.exovideoplayer.components.gs.PlayerComponent;

import java.io.InterruptedIOException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads the whole upstream chunk into memory, decrypts it in one call, then serves reads from a
 * ByteArraySource over the plaintext.
 */
public final class DrmChunkDataSource implements StreamDataSource {
    public static final String TAG = ClassRefs.factory.classOf(DrmChunkDataSource.class).simpleName();
    /**
     * Shared by all instances so every decrypt call gets a distinct id; past Integer.MAX_VALUE it
     * goes negative and is shown unsigned.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(0);
    public final PlayerComponent decryptor;
    public ChunkSpec dataSpec;
    public volatile UnsignedInt decryptionSession;
    public ByteArraySource cipherSource;
    public final byte[] iv;
    public final byte[] key;
    public final UpstreamSource upstream;

    public DrmChunkDataSource(UpstreamSource upstream, byte[] key, byte[] iv, PlayerComponent decryptor) {
        // Null arguments fail here with a NullPointerException rather than on first use.
        upstream.getClass();
        key.getClass();
        iv.getClass();
        decryptor.getClass();
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
        this.decryptor = decryptor;
    }

    @Override
    public final void addTransferListener(TransferObserver transferListener) {
        transferListener.getClass();
        upstream.addTransferListener(transferListener);
    }

    public final byte[] decryptChunk(byte[] bArr) {
        final byte[] bArrDecryptSegment;
        final int andIncrement = requestCounter.getAndIncrement();
        // Non-null only while a decrypt call is in progress; the finally block resets it on
        // success and on failure.
        decryptionSession = new UnsignedInt(andIncrement);
        UnsignedInt.toUnsignedString(andIncrement);
        if (TAG != null) {
            LogLevel level = AppLog.minLevel;
        }

        try {
            try {
                PlayerComponent playerComponent = decryptor;
                ChunkSpec spec = dataSpec;
                // open sets dataSpec before calling this, so null means it was called outside
                // open.
                if (spec == null)
                    throw new IllegalStateException("Required value was null.");

                Uri uri = spec.uri;
                uri.getClass();
                bArrDecryptSegment = ((WalleDrmDecryptor) playerComponent).decryptSegment(uri, key, bArr, iv, andIncrement);
            }
            catch (GsDrmDecryptor$DrmException.SegmentDecryptException e) {
                // This error code means the decryption was cancelled
                if (e.errorCode == 5023) {
                    // Code 5023 becomes an InterruptedIOException so callers treat it like a
                    // thread interrupt rather than a decryption failure.
                    UnsignedInt.toUnsignedString(andIncrement);
                    throw new InterruptedIOException("Decryption interrupted");
                }
                AppLog.error(TAG, "decryptChunk: decryption error, id: " + UnsignedInt.toUnsignedString(andIncrement), e);
                throw e;
            }
            finally {
                decryptionSession = null;
            }
            // Thread.interrupted also clears the flag, so an interrupt that arrived during
            // decryption is reported exactly once.
            if (Thread.interrupted()) throw new InterruptedIOException("Thread interrupted");
            UnsignedInt.toUnsignedString(andIncrement);
            return bArrDecryptSegment;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final byte[] readUpstream() {
        try {
            if (TAG != null) {
                LogLevel level = AppLog.minLevel;
            }
            ChunkSpec spec = dataSpec;
            // A null dataSpec ends in an IllegalStateException.
            if (spec != null) {
                UpstreamInputStream stream = new UpstreamInputStream(upstream, spec);
                final byte[] bytes;
                try {
                    bytes = CommonUtils.readAllBytes(stream);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        // On failure the stream is closed with the original throwable; on success
                        // it is closed just below.
                        CommonUtils.closeFinally(stream, th);
                    }
                }
                stream.close();
                if (Thread.interrupted()) throw new InterruptedIOException("Thread interrupted");
                return bytes;
            }
            DispatchAdapter.throwIllegalState("Required value was null.");
            return null;
        }
        catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    @Override
    public final void close() {
        new StringBuilder("close() called for ").append(this);
        if (TAG != null) {
            LogLevel level = AppLog.minLevel;
        }
        // After close, getUri returns null and read returns -1 until the next open.
        dataSpec = null;
        ByteArraySource source = cipherSource;
        if (source != null) {
            source.close();
            cipherSource = null;
        }
        upstream.close();
    }

    @Override
    public final Uri getUri() {
        ChunkSpec spec = dataSpec;
        if (spec != null) {
            return spec.uri;
        }
        return null;
    }

    @Override
    public final long open(ChunkSpec dataSpec) {
        try {
            dataSpec.getClass();
            try {
                dataSpec.toString();
                this.dataSpec = dataSpec;
                // Must follow the dataSpec assignment, since both readUpstream and decryptChunk
                // read it.
                final byte[] decryptChunk = decryptChunk(readUpstream());
                ByteArraySource source = new ByteArraySource(decryptChunk);
                cipherSource = source;
                return source.open(dataSpec);
            } catch (Exception e) {
                Iterator it;
                // If any throwable in the sequence built from e is an interruption, it is rethrown
                // as an interruption; otherwise e is rethrown unchanged.
                it = SequenceBuilders.generate(e, new ThrowableSteps(2)).iterator();
                while (it.hasNext()) {
                    final Throwable th = (Throwable) it.next();
                    if ((th instanceof InterruptedException) || (th instanceof InterruptedIOException)) {
                        if (TAG != null) {
                            LogLevel level = AppLog.minLevel;
                        }
                        // A bare InterruptedException is wrapped in an InterruptedIOException with
                        // e as its cause.
                        if (e instanceof InterruptedException) {
                            final Throwable initCause = new InterruptedIOException(e.getMessage()).initCause(e);
                            initCause.getClass();
                            throw initCause;
                        }
                        throw e;
                    }
                }
                throw e;
            }
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        bArr.getClass();
        ByteArraySource source = cipherSource;
        // Returns -1 (end of input) when no plaintext source is open.
        if (source != null) {
            return source.read(bArr, i, i2);
        }
        return -1;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
