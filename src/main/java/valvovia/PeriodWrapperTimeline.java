/*
 * Timeline wrapper that delegates period lookup and then adjusts the period's placeholder state,
 * checking the owning window through a reused LoadState.
 */
package valvovia;

public final class PeriodWrapperTimeline extends TimelineWrapper {
    public final LoadState window;

    public PeriodWrapperTimeline(Timeline2 timeline) {
        super(timeline);
        this.window = new LoadState();
    }

    @Override
    public final Period2 getPeriod(int i, Period2 period2, boolean z) {
        Timeline2 timeline2 = this.timeline;
        Period2 period3 = timeline2.getPeriod(i, period2, z);
        int i2 = period3.windowIndex;
        // When the window is a placeholder, the period is reset from the fields of the passed-in
        // period with a final true flag. Otherwise isPlaceholder is set directly.
        if (timeline2.getWindow(i2, this.window, 0L).isPlaceholder()) {
            Object obj = period2.id;
            Object obj2 = period2.uid;
            int i3 = period2.windowIndex;
            long j = period2.durationUs;
            long j2 = period2.positionInWindowUs;
            AdState adState = AdState.empty;
            period3.set(obj, obj2, i3, j, j2, true);
        } else {
            period3.isPlaceholder = true;
        }
        return period3;
    }
}
