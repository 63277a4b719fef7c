/*
 * Analytics feature that reports under service type "ratingApp" and passes its reporter and config
 * straight to the Analytics base.
 */
package valvovia;

public final class RatingAppFeature extends Analytics {
    public RatingAppFeature(EventsRepository eventReporter, AnalyticsContext featureConfig) {
        super(eventReporter, featureConfig);
    }

    @Override
    public final String getServiceType() {
        return "ratingApp";
    }
}
