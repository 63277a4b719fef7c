/*
 * Holds one raw, mutable ArrayList that is created with the holder and never reassigned.
 */
package valvovia;

import java.util.ArrayList;

public final class ListHolder {
    public final ArrayList items = new ArrayList();
}
