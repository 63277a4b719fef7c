/*
 * Holds an insertion-ordered map, either empty or copied from a source's map.
 */
package valvovia;

import java.util.LinkedHashMap;

public final class ConfigMap {
    public final LinkedHashMap map;

    public ConfigMap(ConfigSource configSource) {
        LinkedHashMap linkedHashMap;
        linkedHashMap = configSource.map;
        // Copying into a new map keeps later changes here from reaching the source's map.
        this.map = new LinkedHashMap(linkedHashMap);
    }

    public ConfigMap() {
        this.map = new LinkedHashMap();
    }
}
