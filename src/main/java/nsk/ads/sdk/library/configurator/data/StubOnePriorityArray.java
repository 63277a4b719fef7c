package nsk.ads.sdk.library.configurator.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

/** The stubs of one priority of one quality (see ScteUtils.parseStubMap and StubManager.fillPlaylist). */
public final class StubOnePriorityArray extends ArrayList<StubLink> {

    /**
     * The show counts of the links that fit maxDuration (and have the given showed flag; null
     * means any), lowest first.
     */
    public ArrayList<Integer> getShowCountListAscending(double maxDuration, Boolean showed) {
        TreeSet<Integer> counts = new TreeSet<>();
        for (StubLink link : this) {
            if (matches(link, showed, null, maxDuration)) counts.add(link.showCount);
        }
        return new ArrayList<>(counts);
    }

    /**
     * The links with the given showed flag and show count (null: any) that fit maxDuration. The
     * third and fourth arguments are unused filters that the caller passes as null.
     */
    public StubOnePriorityArray filter(Boolean showed, Integer showCount, Object unused1, Object unused2, double maxDuration) {
        StubOnePriorityArray result = new StubOnePriorityArray();
        for (StubLink link : this) {
            if (matches(link, showed, showCount, maxDuration)) result.add(link);
        }
        return result;
    }

    public StubOnePriorityArray sortByDurationDescending() {
        sort(Comparator.comparingDouble(StubLink::getDuration).reversed());
        return this;
    }

    private static boolean matches(StubLink link, Boolean showed, Integer showCount, double maxDuration) {
        return (showed == null || link.showed == showed)
                && (showCount == null || link.showCount == showCount)
                && link.getDuration() <= maxDuration;
    }
}
