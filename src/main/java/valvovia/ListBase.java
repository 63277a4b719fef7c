package valvovia;

import java.util.RandomAccess;

public abstract class ListBase extends AbstractReadOnlyList implements RandomAccess, ReadOnlyListMarker {
}
