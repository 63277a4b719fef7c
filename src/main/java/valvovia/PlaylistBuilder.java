/*
 * Mutable accumulator for one playlist, created from its number and URL. It starts with empty
 * lists for segments, parts, hints, renditions, tags and skipped items, plus an empty index map.
 * The constructor also creates one TagCollector for each entry of PlaylistTagTypes.all() and
 * stores them in preloadHints in the same order.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.collections.CollectionsKt;

public final class PlaylistBuilder {
    public PlaylistEntry firstItem;
    public final ArrayList hints;
    public final LinkedHashMap indexMap;
    public PlaylistEntry lastItem;
    public final String name;
    public int number;
    public final ArrayList parts;
    public final ArrayList preloadHints;
    public final ArrayList renditions;
    public final ArrayList segments;
    public final ArrayList skipped;
    public final ArrayList tags;

    public PlaylistBuilder(int number, String url) {
        this.number = number;
        this.name = url;
        this.segments = new ArrayList(0);
        this.parts = new ArrayList(0);
        new ArrayList(0);
        this.hints = new ArrayList();
        this.renditions = new ArrayList();
        this.tags = new ArrayList(0);
        this.indexMap = new LinkedHashMap(0);
        this.skipped = new ArrayList(0);
        PlaylistTagType.Companion.getClass();
        Iterable items = (Iterable) PlaylistTagTypes.all();
        // The initial capacity is the collection's size when that size is known, and 10 otherwise.
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ((PreloadHint) it.next()).getClass();
            list.add(new TagCollector());
        }
        this.preloadHints = list;
    }
}
