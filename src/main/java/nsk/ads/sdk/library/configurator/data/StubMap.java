package nsk.ads.sdk.library.configurator.data;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * The stub (filler video) list of the server, by quality name ("sq", ...). Each value is a
 * StubOneQualityMap (ScteUtils.parseStubMap puts it typed as AbstractMap).
 */
public final class StubMap extends HashMap<String, AbstractMap> {

    public static boolean stabMapIsNotEmpty(StubMap map) {
        return map != null && !map.isEmpty();
    }

    public StubOneQualityMap getStubOneQualityMapOrEmpty(String quality) {
        AbstractMap map = get(quality);
        return map instanceof StubOneQualityMap ? (StubOneQualityMap) map : new StubOneQualityMap(0);
    }

    public void resetShowedInStabMap() {
        for (AbstractMap quality : values()) {
            for (Object array : quality.values()) {
                for (StubLink link : (StubOnePriorityArray) array) link.showed = false;
            }
        }
    }
}
