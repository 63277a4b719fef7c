/*
 * An abstract list base marked RandomAccess that passes false to BaseList's constructor.
 */
package valvovia;

import java.util.RandomAccess;

public abstract class FixedSizeRandomAccessList extends BaseList implements RandomAccess {
    protected FixedSizeRandomAccessList() {
        super(false);
    }
}
