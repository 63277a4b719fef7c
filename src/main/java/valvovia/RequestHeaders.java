package valvovia;

import java.util.Map;

/**
 * Multi-value header map that passes its constructor arguments straight to the base. toString
 * prints the stored values prefixed with "Headers ".
 */
public final class RequestHeaders extends MultiValueMapBase implements HeaderMap {
    public RequestHeaders(Map map, boolean z) {
        super(map, z);
    }

    @Override
    public final String toString() {
        return "Headers " + getValues();
    }
}
