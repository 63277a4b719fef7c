/*
 * Decrypts one chunk per open call; the other methods only see the result through fields set
 * there. open must store dataSpec before readUpstream and decryptChunk run, because both read that
 * field. Those two steps run in that order on the calling thread, and the result is wrapped for
 * later reads. read, getUri and close depend on the fields set by open, so read returns -1 and
 * getUri returns null until open has succeeded or after close has run. Interruptions during
 * reading or decryption reach the caller as InterruptedIOException.
 */
package valvovia;

import android.net.Uri;
import android.util.Log;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import com.zenrorio.exovideoplayer.components.gs.GsDrmDecryptor;
import com.zenrorio.exovideoplayer.components.gs.PlayerComponent;

import java.io.InterruptedIOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads the whole upstream chunk into memory, decrypts it in one call, then serves reads from a
 * ByteArrayDataSource over the plaintext.
 */
public final class DrmChunkDataSource implements DataSource {
    public static final String TAG = DrmChunkDataSource.class.getSimpleName();
    /**
     * Shared by all instances, so request ids are unique across sources until the counter wraps.
     * After 2147483647 it yields -2147483648, which the logs print unsigned as 2147483648.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(0);
    public final PlayerComponent decryptor;
    public DataSpec dataSpec;
    /**
     * Holds the current request id only while decryptSegment runs. Being volatile, a read from
     * another thread sees the latest value.
     */
    public volatile UnsignedInt decryptionSession;
    /**
     * Wraps the decrypted bytes built in open, despite the field's name. It is null before open
     * and after close.
     */
    public ByteArrayDataSource cipherSource;
    public final byte[] iv;
    public final byte[] key;
    public final DataSource upstream;

    public DrmChunkDataSource(DataSource upstream, byte[] key, byte[] iv, PlayerComponent decryptor) {
        // getClass serves as a null check, so a null argument fails here with
        // NullPointerException.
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
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        upstream.addTransferListener(transferListener);
    }

    /**
     * Needs dataSpec to be set, which open does first; otherwise this throws
     * IllegalStateException. The uri, key, ciphertext, iv and request id all go to a single
     * decryptSegment call.
     */
    public final byte[] decryptChunk(byte[] bArr) {
        final byte[] bArrDecryptSegment;
        final int andIncrement = requestCounter.getAndIncrement();
        decryptionSession = new UnsignedInt(andIncrement);
        Log.d(TAG, "decryptChunk: id " + Integer.toUnsignedString(andIncrement));

        try {
            try {
                PlayerComponent playerComponent = decryptor;
                DataSpec spec = dataSpec;
                if (spec == null)
                    throw new IllegalStateException("Required value was null.");

                Uri uri = spec.uri;
                uri.getClass();
                bArrDecryptSegment = playerComponent.decryptSegment(uri, key, bArr, iv, andIncrement);
            }
            catch (GsDrmDecryptor.DrmException.SegmentDecryptException e) {
                // This error code means the decryption was cancelled
                if (e.getErrorCode() == 5023) {
                    // Rethrowing as InterruptedIOException lets open's cause-chain check report a
                    // cancelled decryption as an interruption. Any other decrypt error is logged
                    // with its request id and rethrown unchanged.
                    throw new InterruptedIOException("Decryption interrupted");
                }
                Log.e(TAG, "decryptChunk: decryption error, id: " + Integer.toUnsignedString(andIncrement), e);
                throw e;
            }
            finally {
                // Runs whether decryption succeeds or throws, so decryptionSession is never left
                // set after this call.
                decryptionSession = null;
            }
            // Thread.interrupted also clears the interrupt flag. An interrupt that arrives during
            // decryption discards the already decrypted bytes.
            if (Thread.interrupted()) throw new InterruptedIOException("Thread interrupted");
            return bArrDecryptSegment;
        } catch (Throwable th) {
            // rethrow passes checked exceptions through unwrapped, so callers see the original
            // exception type.
            throw rethrow(th);
        }
    }

    /**
     * A null dataSpec throws IllegalStateException before upstream is opened. Otherwise the read
     * runs from the spec's start to end of stream.
     */
    public final byte[] readUpstream() {
        try {
            DataSpec spec = dataSpec;
            if (spec != null) {
                final byte[] bytes;
                // The stream is closed on failure and on success.
                try (DataSourceInputStream stream = new DataSourceInputStream(upstream, spec)) {
                    bytes = Util.toByteArray(stream);
                }
                // Checked after the stream has been closed; if set, the flag is cleared and the
                // bytes just read are abandoned.
                if (Thread.interrupted()) throw new InterruptedIOException("Thread interrupted");
                return bytes;
            }
            throw new IllegalStateException("Required value was null.");
        }
        catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    /**
     * Clearing dataSpec first makes getUri return null afterwards. upstream is still closed when
     * no decrypted source exists, for example after a failed open.
     */
    @Override
    public final void close() throws java.io.IOException {
        Log.d(TAG, "close() called for " + this);
        dataSpec = null;
        ByteArrayDataSource source = cipherSource;
        if (source != null) {
            source.close();
            cipherSource = null;
        }
        upstream.close();
    }

    @Override
    public final Uri getUri() {
        DataSpec spec = dataSpec;
        if (spec != null) {
            return spec.uri;
        }
        return null;
    }

    @Override
    public final long open(DataSpec dataSpec) {
        try {
            dataSpec.getClass();
            try {
                dataSpec.toString();
                // Must be assigned before readUpstream and decryptChunk, since both read this
                // field rather than a parameter.
                this.dataSpec = dataSpec;
                final byte[] decryptChunk = decryptChunk(readUpstream());
                ByteArrayDataSource source = new ByteArrayDataSource(decryptChunk);
                cipherSource = source;
                // The in-memory source is opened with the same spec, so its position and length
                // apply to the decrypted bytes. Its return value becomes the length this open
                // reports.
                return source.open(dataSpec);
            } catch (Exception e) {
                // If any throwable in the cause chain of e is an interruption, it is rethrown
                // as an interruption; otherwise e is rethrown unchanged.
                for (Throwable th = e; th != null; th = th.getCause()) {
                    if ((th instanceof InterruptedException) || (th instanceof InterruptedIOException)) {
                        Log.d(TAG, "open: interrupted");
                        // Anything other than an InterruptedIOException is wrapped in an
                        // InterruptedIOException with e as its cause.
                        if (!(e instanceof InterruptedIOException)) {
                            // For example, an IllegalStateException caused by an
                            // InterruptedException becomes an InterruptedIOException with the same
                            // message and the IllegalStateException as its cause.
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

    /**
     * Returns -1 (end of input) when there is no decrypted source, that is, before open succeeds
     * or after close. Otherwise the offset and length are passed through unchanged.
     */
    @Override
    public final int read(byte[] bArr, int i, int i2) {
        bArr.getClass();
        ByteArrayDataSource source = cipherSource;
        if (source != null) {
            return source.read(bArr, i, i2);
        }
        return -1;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so any Throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
