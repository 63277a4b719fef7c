/*
 * Abstract random-access list base that passes false to its FixedSizeListBase constructor.
 */
package valvovia;

import java.util.RandomAccess;

public abstract class FixedSizeList2 extends FixedSizeListBase implements RandomAccess, FixedSizeMarker {
    protected FixedSizeList2() {
        super(false);
    }
}
