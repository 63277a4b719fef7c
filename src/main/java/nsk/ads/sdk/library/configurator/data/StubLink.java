package nsk.ads.sdk.library.configurator.data;

/** One stub (filler video) of the stub list: id, url and duration in seconds. */
public final class StubLink {
    private final int stubId;
    private final String stubUrl;
    private final double duration;
    /** Set while the link is already in the current playlist round; cleared by StubMap.resetShowedInStabMap. */
    public boolean showed;
    /** How often the link went into a playlist. */
    public int showCount;

    public StubLink(int stubId, String stubUrl, double duration) {
        this.stubId = stubId;
        this.stubUrl = stubUrl;
        this.duration = duration;
    }

    public int getStubId() {
        return stubId;
    }

    public String getStubUrl() {
        return stubUrl;
    }

    public double getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "StubLink{stubId=" + stubId + ", stubUrl=" + stubUrl + ", duration=" + duration + '}';
    }
}
