package valvovia;

import java.util.Map;

public final class AppRegistrationLogger extends Analytics {
    @Override
    public final String getEventName() {
        return "appregistration";
    }

    public final void logEvent(AppRegistrationEvent event, Map map) {
        String name = event.toString();
        // A null map is replaced by og4.b, so send never receives null.
        if (map == null) {
            map = og4.b;
            map.getClass();
        }
        send(name, map);
    }

    public AppRegistrationLogger(EventReporter eventReporter, LogConfig config) {
        super(eventReporter, config);
    }
}
