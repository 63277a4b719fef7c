/*
 * Holds one mutable HashMap that callers read and write directly.
 */
package valvovia;

import java.util.HashMap;

public final class ValueStore {
    public final HashMap map = new HashMap<>();
}
