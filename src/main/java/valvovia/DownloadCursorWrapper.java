/*
 * Adapts an Android database Cursor to ExoPlayer's DownloadCursor interface by forwarding count,
 * position, movement and close calls straight to the wrapped cursor. Only getDownload does more:
 * it asks DefaultDownloadIndex to build a Download from the cursor's current row, so callers must
 * first move onto a valid row.
 */
package valvovia;

import android.database.Cursor;

import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;

public final class DownloadCursorWrapper implements DownloadCursor {
    public final Cursor cursor;

    public DownloadCursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override  // com.google.android.exoplayer2.offline.DownloadCursor
    public final void close() {
        // Closing the wrapper closes the wrapped cursor, which is the only resource it holds.
        this.cursor.close();
    }

    @Override  // com.google.android.exoplayer2.offline.DownloadCursor
    public final int getCount() {
        return this.cursor.getCount();
    }

    @Override  // com.google.android.exoplayer2.offline.DownloadCursor
    public final Download getDownload() {
        return DefaultDownloadIndex.getDownloadForCurrentRow(this.cursor);
    }

    @Override  // com.google.android.exoplayer2.offline.DownloadCursor
    public final int getPosition() {
        return this.cursor.getPosition();
    }

    @Override  // com.google.android.exoplayer2.offline.DownloadCursor
    public final boolean isClosed() {
        return this.cursor.isClosed();
    }

    @Override  // com.google.android.exoplayer2.offline.DownloadCursor
    public final boolean moveToPosition(int i) {
        // As with Cursor, the return value is false when the target position lies outside the
        // rows, for example 5 in a cursor of 3 rows.
        return this.cursor.moveToPosition(i);
    }
}
