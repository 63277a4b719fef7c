/*
 * Immutable pairing of an EntryContainer with an int index.
 */
package valvovia;

public final class IndexedEntry {

    public final EntryContainer owner;
    public final int index;

    public IndexedEntry(EntryContainer owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
