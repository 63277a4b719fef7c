/*
 * Abstract random-access list base that passes false to its parent constructor.
 */
package valvovia;

import java.util.RandomAccess;

public abstract class SortedRandomAccessList extends ListBase implements RandomAccess {
    protected SortedRandomAccessList() {
        super(false);
    }
}
