/*
 * Maps each stub priority to its stub array for one quality, and lookups can fall back to an empty
 * array.
 */
package nsk.ads.sdk.library.configurator.data;

import java.util.HashMap;

/** The stubs of one quality, by priority. */
public final class StubOneQualityMap extends HashMap<StubPriority, StubOnePriorityArray> {

    public StubOneQualityMap(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * A missing priority yields a new empty array on each call that is never put into the map, so
     * anything added to it is not kept.
     */
    public StubOnePriorityArray getStabOnePriorityArrayOrEmpty(StubPriority priority) {
        StubOnePriorityArray array = get(priority);
        return array != null ? array : new StubOnePriorityArray();
    }
}
