/*
 * Sends app-registration analytics events through the Analytics base class under the service type
 * "appregistration". Each event is named by its toString text.
 */
package valvovia;

import com.zenrorio.phoenix.util.statistics.regauth.AppRegistrationEvent;

import java.util.Collections;
import java.util.Map;

public final class AppRegistrationLogger extends Analytics {
    @Override
    public final String getServiceType() {
        return "appregistration";
    }

    public final void logEvent(AppRegistrationEvent event, Map map) {
        String name = event.toString();
        // A null map is replaced with an empty map, so sendEvent always receives a non-null map.
        if (map == null) {
            map = Collections.emptyMap();
            map.getClass();
        }
        sendEvent(name, map);
    }

    public AppRegistrationLogger(EventsRepository eventReporter, AnalyticsContext config) {
        super(eventReporter, config);
    }
}
