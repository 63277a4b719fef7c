/*
 * Holds the data for a group of tracks: ids, formats, lengths, nested int mappings and a default
 * format. size is the count of ids.
 */
package valvovia;

public final class IndexedTrackGroup {
    public final int[] ids;
    public final int[] lengths;
    public final int[][][] mappings;
    public final int size;
    public final TrackFormat[] formats;
    public final TrackFormat defaultFormat;

    public IndexedTrackGroup(int[] ids, TrackFormat[] formats, int[] lengths, int[][][] mappings, TrackFormat defaultFormat) {
        this.ids = ids;
        this.formats = formats;
        this.mappings = mappings;
        this.lengths = lengths;
        this.defaultFormat = defaultFormat;
        // The arrays are kept by reference, not copied, so later changes by the caller show
        // through.
        this.size = ids.length;
    }
}
