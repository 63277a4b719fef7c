/*
 * When the class loads, reads UrlBuilder2.DEFAULT and builds a passive RouteDiscoveryPreference
 * from ConstantList.INSTANCE, keeping neither.
 */
package valvovia;

import android.media.RouteDiscoveryPreference;

public final class RouteDiscoveryInit {
    static {
        StaticEntry entry = UrlBuilder2.DEFAULT;
        ConstantList features = ConstantList.INSTANCE;
        new RouteDiscoveryPreference.Builder(features, false).build();
    }
}
