/*
 * Abstract list base marked RandomAccess that calls ListBase's constructor with false.
 */
package valvovia;

import java.util.RandomAccess;

public abstract class FixedSizeList extends ListBase implements RandomAccess, ListMarker2 {
    protected FixedSizeList() {
        super(false);
    }
}
