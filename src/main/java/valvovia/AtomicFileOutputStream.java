/*
 * Wraps a FileOutputStream so that close flushes, syncs the file descriptor to storage and only
 * then closes, logging a sync failure instead of throwing it. mode picks the logger: 0 uses the
 * ExoPlayer Log with tag AtomicFile, and any other value uses AppLog.
 */
package valvovia;

import com.google.android.exoplayer2.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFileOutputStream
extends OutputStream {
    public final int mode;
    public final FileOutputStream stream;
    public boolean closed;

    public AtomicFileOutputStream(File file, int mode) throws FileNotFoundException {
        this.mode = mode;
        this.closed = false;
        // FileOutputStream truncates an existing file and throws FileNotFoundException if the file
        // cannot be opened for writing.
        this.stream = new FileOutputStream(file);
    }

    public void close() throws IOException {
        // Setting closed first makes repeated calls no-ops; the stream is still closed when the
        // sync fails.
        if (!this.closed) {
            this.closed = true;
            this.flush();
            try {
                this.stream.getFD().sync();
            }
            catch (IOException syncException) {
                switch (this.mode) {
                    case 0:
                        Log.w("AtomicFile", "Failed to sync file descriptor:", syncException);
                        break;
                    default:
                        AppLog.warn("Failed to sync file descriptor:", syncException);
                        break;
                }
            }
            this.stream.close();
        }
    }

    public void flush() throws IOException {
        this.stream.flush();
    }

    public void write(int b) throws IOException {
        this.stream.write(b);
    }

    public void write(byte[] bytes) throws IOException {
        this.stream.write(bytes);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        this.stream.write(bytes, offset, length);
    }
}
