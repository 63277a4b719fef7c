/*
 * A data source that can never be opened: open throws IOException, read is unsupported, listeners
 * are ignored, close does nothing and getUri is null. One shared INSTANCE serves all callers.
 */
package valvovia;

import android.net.Uri;

import java.io.IOException;

public final class PlaceholderDataSource implements DataSource {
    public static final PlaceholderDataSource INSTANCE = new PlaceholderDataSource();

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public void close() {
    }

    @Override
    public long open(DataSpec dataSpec) {
        // sneakyThrow lets open raise the checked IOException even though its signature declares
        // none.
        throw sneakyThrow(new IOException("PlaceholderDataSource cannot be opened"));
    }

    @Override
    public int read(byte[] bArr, int i, int i2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
