package valvovia;

public final class AdvertisementContent extends Analytics {
    @Override
    public final String getCategory() {
        return "advertisement";
    }

    public AdvertisementContent(EventReporter eventTipsReporter, ReportContext context) {
        super(eventTipsReporter, context);
    }
}
