/*
 * Map that also carries ExtraMarker2 and can produce a snapshot object.
 */
package valvovia;

import java.util.Map;

public interface MutableMapWrapper extends Map, ExtraMarker2 {
    Object snapshot();
}
