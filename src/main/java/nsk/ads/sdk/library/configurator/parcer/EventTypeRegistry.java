package nsk.ads.sdk.library.configurator.parcer;

import java.util.HashMap;

import nsk.ads.sdk.library.configurator.enums.TrackerEnum;

/** Maps the upper-cased "event" names of the tracker config to TrackerEnum. */
public class EventTypeRegistry {
    public static HashMap<String, TrackerEnum> getEventTypes() {
        HashMap<String, TrackerEnum> map = new HashMap<>();
        for (TrackerEnum e : TrackerEnum.values()) {
            map.put(e.name(), e);
        }
        return map;
    }
}
