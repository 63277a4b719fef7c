/*
 * An Analytics subclass that reports the fixed service type "advertisement" and hands both
 * constructor arguments straight to the superclass.
 */
package valvovia;

public final class AdvertisementContent extends Analytics {
    @Override
    public final String getServiceType() {
        return "advertisement";
    }

    public AdvertisementContent(EventsRepository eventTipsReporter, AnalyticsContext context) {
        super(eventTipsReporter, context);
    }
}
