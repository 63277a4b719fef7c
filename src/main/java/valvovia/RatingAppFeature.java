package valvovia;

/**
 * Analytics feature reported under the name "ratingApp".
 */
public final class RatingAppFeature extends Analytics {
    public RatingAppFeature(EventReporter eventReporter, FeatureConfig featureConfig) {
        super(eventReporter, featureConfig);
    }

    @Override
    public final String getFeatureName() {
        return "ratingApp";
    }
}
