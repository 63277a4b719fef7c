/*
 * Tracks the current session marker and drops an empty marker file for it. markerState holds the
 * file store in first, the last marker in second and a name suffix in third, and every read or
 * write locks on markerState.
 */
package valvovia;

import java.io.IOException;
import java.util.Objects;

public final class CacheMarkerWriter {

    public final DataCollectionSettings writer;
    public final ValueHolder markerState;

    public CacheMarkerWriter(DataCollectionSettings writer, SessionFileStore fs) {
        this.writer = writer;
        this.markerState = new ValueHolder();
        this.markerState.second = null;
        this.markerState.third = null;
        this.markerState.first = fs;
    }

    public final void updateMarker(String markerValue) {
        synchronized (this.markerState) {
            // Repeating the same marker, including null after null, returns at once without
            // touching the file store.
            if (Objects.equals((String) this.markerState.second, markerValue)) {
                return;
            }
            SessionFileStore fs = (SessionFileStore) this.markerState.first;
            String str = (String) this.markerState.third;
            // A file is made only when both the new marker and the suffix are non-null. Its name
            // is "aqs." plus the suffix, inside the marker's session folder. An I/O failure is
            // swallowed, and the marker is still recorded below.
            if (!(markerValue == null || str == null)) {
                try {
                    fs.sessionFile(markerValue, "aqs.".concat(str)).createNewFile();
                } catch (IOException iOException) {
                }
            }
            this.markerState.second = markerValue;
        }
    }
}
