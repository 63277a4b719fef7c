/*
 * Timeline that joins child timelines end to end so their windows and periods share one continuous
 * index space. The constructor stores, per child, the global index of its first window and first
 * period; binary searches over those start arrays map a global index back to a child and a local
 * index. Navigation asks the current child first and, when it runs out, steps between children in
 * list or shuffle order, skipping empty ones. Repeat mode 2 is handled here as a wrap-around over
 * all children, and period uids are Pairs of child uid and the child's period uid.
 */
package valvovia;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ConcatenatedTimeline extends Timeline2 {
    public static final int FLAG_PLACEHOLDER = 0;
    /**
     * Entry i is the sum of the period counts of children 0 to i−1, so the array never decreases,
     * which the binary searches rely on.
     */
    public final int[] firstPeriodIndices;
    /**
     * Entry i is the sum of the window counts before child i; e.g. window counts 2, 0 and 3 give
     * {0, 2, 2}.
     */
    public final int[] firstWindowIndices;
    public final int periodCount;
    /**
     * Every use casts this to ShuffleOrderImpl, so another ShuffleOrder2 type fails with
     * ClassCastException.
     */
    public final ShuffleOrder2 shuffleOrder;
    public final Timeline2[] timelines;
    public final Object[] uids;
    /**
     * Maps each child uid to its position; if two children share a uid, put keeps the later index.
     */
    public final HashMap uidToIndex;
    public final int windowCount;
    /**
     * Taken from the shuffle order's length, not from timelines.length; list-order stepping in
     * getNextIndex uses this bound.
     */
    public final int childCount;

    /**
     * Builds the timeline and uid arrays from the playlists in iteration order, so entry i of each
     * belongs to the same playlist.
     */
    public ConcatenatedTimeline(ArrayList playlists, ShuffleOrder2 shuffleOrder) {
        this(timelinesOf(playlists), uidsOf(playlists), shuffleOrder);
    }

    private static Timeline2[] timelinesOf(ArrayList playlists) {
        Timeline2[] result = new Timeline2[playlists.size()];
        Iterator it = playlists.iterator();
        int i = 0;
        while (it.hasNext()) {
            result[i] = ((Playlist) it.next()).getTimeline();
            i++;
        }
        return result;
    }

    private static Object[] uidsOf(ArrayList playlists) {
        Object[] result = new Object[playlists.size()];
        Iterator it = playlists.iterator();
        int i = 0;
        while (it.hasNext()) {
            result[i] = ((Playlist) it.next()).getUid();
            i++;
        }
        return result;
    }

    @Override // valvovia.Timeline2
    public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // No children means no windows in either order.
        if (this.childCount == 0) {
            return -1;
        }
        int index;
        // With shuffle on, the search starts at the first child in shuffle order, otherwise at
        // child 0.
        if (shuffleModeEnabled) {
            ShuffleOrderImpl shuffleOrderImpl = (ShuffleOrderImpl) this.shuffleOrder;
            if (shuffleOrderImpl.shuffled.length > 0) {
                index = shuffleOrderImpl.shuffled[0];
            } else {
                index = -1;
            }
        } else {
            index = 0;
        }
        // Empty children are skipped forward until one has windows; its own first window is
        // shifted by its window start. Example: window counts {2, 0, 3}, shuffled {1, 2, 0}: child
        // 1 is empty, child 2 gives local 0 + start 2 = 2.
        do {
            Timeline2[] children = this.timelines;
            if (children[index].isEmpty()) {
                index = getNextIndex(index, shuffleModeEnabled);
                if (index == -1) {
                    return -1;
                }
            } else {
                return children[index].getFirstWindowIndex(shuffleModeEnabled) + this.firstWindowIndices[index];
            }
        } while (index != -1);
        return -1;
    }

    @Override // valvovia.Timeline2
    public final int getIndexOfPeriod(Object uid) {
        // Only Pair uids are resolved: the first element picks the child through uidToIndex and
        // the second is looked up by that child, whose local index is offset by the child's first
        // period index. A non-Pair, an unknown child uid or a period the child does not know gives
        // -1.
        if (uid instanceof Pair) {
            Pair pair = (Pair) uid;
            Object childUid = pair.first;
            Object periodUid = pair.second;
            Integer num = (Integer) this.uidToIndex.get(childUid);
            int childIndex = num == null ? -1 : num.intValue();
            if (childIndex == -1) {
                return -1;
            }
            int periodIndex = this.timelines[childIndex].getIndexOfPeriod(periodUid);
            if (periodIndex != -1) {
                return this.firstPeriodIndices[childIndex] + periodIndex;
            }
            return -1;
        }
        return -1;
    }

    @Override // valvovia.Timeline2
    public final int getLastWindowIndex(boolean shuffleModeEnabled) {
        int index = this.childCount;
        if (index == 0) {
            return -1;
        }
        if (shuffleModeEnabled) {
            ShuffleOrderImpl shuffleOrderImpl = (ShuffleOrderImpl) this.shuffleOrder;
            int[] shuffled = shuffleOrderImpl.shuffled;
            if (shuffled.length > 0) {
                index = shuffled[shuffled.length - 1];
            } else {
                index = -1;
            }
        } else {
            index--;
        }
        // Mirror of getFirstWindowIndex: walks backward past empty children and shifts that
        // child's last window by its window start.
        do {
            Timeline2[] children = this.timelines;
            if (children[index].isEmpty()) {
                index = getPreviousIndex(index, shuffleModeEnabled);
                if (index == -1) {
                    return -1;
                }
            } else {
                return children[index].getLastWindowIndex(shuffleModeEnabled) + this.firstWindowIndices[index];
            }
        } while (index != -1);
        return -1;
    }

    @Override // valvovia.Timeline2
    public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int[] windowStarts = this.firstWindowIndices;
        // The search with windowIndex + 1 finds the owning child, the last child whose window
        // start is at most windowIndex, so empty children sharing that start are passed over; e.g.
        // starts {0, 2, 2} and window 3 give child 2, local window 1.
        int childIndex = BinarySearch.searchFloor(windowStarts, windowIndex + 1, false, false);
        int firstWindowIndex = windowStarts[childIndex];
        Timeline2[] children = this.timelines;
        int childWindowIndex = windowIndex - firstWindowIndex;
        // Repeat mode 2 wraps around the whole concatenation, so children see it as off.
        int nextInChild = children[childIndex].getNextWindowIndex(childWindowIndex, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        // Still inside the same child, so only its local answer needs shifting back to a global
        // index.
        if (nextInChild != -1) {
            return firstWindowIndex + nextInChild;
        }
        // The child is exhausted: move to the next non-empty child in list or shuffle order. With
        // none left, repeat mode 2 wraps to the very first window and any other mode ends with -1.
        int nextIndex = getNextIndex(childIndex, shuffleModeEnabled);
        while (nextIndex != -1 && children[nextIndex].isEmpty()) {
            nextIndex = getNextIndex(nextIndex, shuffleModeEnabled);
        }
        if (nextIndex == -1) {
            return repeatMode == 2 ? getFirstWindowIndex(shuffleModeEnabled) : -1;
        }
        return children[nextIndex].getFirstWindowIndex(shuffleModeEnabled) + windowStarts[nextIndex];
    }

    @Override // valvovia.Timeline2
    public final Period2 getPeriod(int periodIndex, Period2 period, boolean setIds) {
        int[] periodStarts = this.firstPeriodIndices;
        int childIndex = BinarySearch.searchFloor(periodStarts, periodIndex + 1, false, false);
        int firstWindowIndex = this.firstWindowIndices[childIndex];
        int firstPeriodIndex = periodStarts[childIndex];
        // The child fills the caller's Period2 in place; its window index is then shifted into
        // global window space.
        this.timelines[childIndex].getPeriod(periodIndex - firstPeriodIndex, period, setIds);
        period.windowIndex += firstWindowIndex;
        // With ids requested, the uid becomes a Pair of child uid and the child's period uid, the
        // shape getIndexOfPeriod and getPeriodByUid expect; getClass throws NullPointerException
        // if the child left the uid null.
        if (setIds) {
            Object childUid = this.uids[childIndex];
            Object periodUid = period.uid;
            periodUid.getClass();
            period.uid = Pair.create(childUid, periodUid);
        }
        return period;
    }

    @Override // valvovia.Timeline2
    public final Period2 getPeriodByUid(Object uid, Period2 period) {
        Pair pair = (Pair) uid;
        Object childUid = pair.first;
        Object periodUid = pair.second;
        // Requires a Pair whose first element is a known child uid; otherwise the cast fails or
        // the lookup yields -1 and the array access with it throws.
        Integer num = (Integer) this.uidToIndex.get(childUid);
        int childIndex = num == null ? -1 : num.intValue();
        int firstWindowIndex = this.firstWindowIndices[childIndex];
        this.timelines[childIndex].getPeriodByUid(periodUid, period);
        period.windowIndex += firstWindowIndex;
        // The caller's combined uid is stored back unchanged, so it equals the Pair that
        // getUidOfPeriod builds for the same period.
        period.uid = uid;
        return period;
    }

    @Override // valvovia.Timeline2
    public final int getPeriodCount() {
        return this.periodCount;
    }

    @Override // valvovia.Timeline2
    public final int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int[] windowStarts = this.firstWindowIndices;
        int childIndex = BinarySearch.searchFloor(windowStarts, windowIndex + 1, false, false);
        int firstWindowIndex = windowStarts[childIndex];
        Timeline2[] children = this.timelines;
        int childWindowIndex = windowIndex - firstWindowIndex;
        // Repeat mode 2 wraps around the whole concatenation, so children see it as off.
        int previousInChild = children[childIndex].getPreviousWindowIndex(childWindowIndex, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (previousInChild != -1) {
            return firstWindowIndex + previousInChild;
        }
        // Mirror of the next-window path: step back past empty children and, before the first one,
        // wrap to the last window only in repeat mode 2.
        int previousIndex = getPreviousIndex(childIndex, shuffleModeEnabled);
        while (previousIndex != -1 && children[previousIndex].isEmpty()) {
            previousIndex = getPreviousIndex(previousIndex, shuffleModeEnabled);
        }
        if (previousIndex == -1) {
            return repeatMode == 2 ? getLastWindowIndex(shuffleModeEnabled) : -1;
        }
        return children[previousIndex].getLastWindowIndex(shuffleModeEnabled) + windowStarts[previousIndex];
    }

    @Override // valvovia.Timeline2
    public final Object getUidOfPeriod(int periodIndex) {
        int[] periodStarts = this.firstPeriodIndices;
        // Finds the owning child like the window methods do; e.g. period starts {0, 3} and period
        // 4 give a Pair of child 1's uid and that child's uid for its period 1.
        int childIndex = BinarySearch.searchFloor(periodStarts, periodIndex + 1, false, false);
        return Pair.create(this.uids[childIndex], this.timelines[childIndex].getUidOfPeriod(periodIndex - periodStarts[childIndex]));
    }

    @Override // valvovia.Timeline2
    public final LoadState getWindow(int windowIndex, LoadState window, long defaultPositionProjectionUs) {
        int[] windowStarts = this.firstWindowIndices;
        int childIndex = BinarySearch.searchFloor(windowStarts, windowIndex + 1, false, false);
        int firstWindowIndex = windowStarts[childIndex];
        int firstPeriodIndex = this.firstPeriodIndices[childIndex];
        this.timelines[childIndex].getWindow(windowIndex - firstWindowIndex, window, defaultPositionProjectionUs);
        Object childUid = this.uids[childIndex];
        Object windowUid = window.uid;
        // A window whose uid is the shared LoadState.SINGLE_UID is named by the child uid alone;
        // any other uid is paired with the child uid so windows from different children stay
        // distinct.
        window.uid = LoadState.SINGLE_UID != windowUid ? Pair.create(childUid, windowUid) : childUid;
        // The window's period range is shifted from child-local to global period indices.
        window.firstPeriodIndex += firstPeriodIndex;
        window.lastPeriodIndex += firstPeriodIndex;
        return window;
    }

    @Override // valvovia.Timeline2
    public final int getWindowCount() {
        return this.windowCount;
    }

    public ConcatenatedTimeline(Timeline2[] timelines, Object[] uids, ShuffleOrder2 shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        this.childCount = ((ShuffleOrderImpl) shuffleOrder).shuffled.length;
        int length = timelines.length;
        this.timelines = timelines;
        this.firstPeriodIndices = new int[length];
        this.firstWindowIndices = new int[length];
        this.uids = uids;
        this.uidToIndex = new HashMap();
        // Running sums: each child's start is the total of the children before it. Window counts
        // 2, 0 and 3 give starts 0, 2, 2 and windowCount 5.
        int windowSum = 0;
        int periodSum = 0;
        int index = 0;
        for (Timeline2 timeline : timelines) {
            this.timelines[index] = timeline;
            this.firstWindowIndices[index] = windowSum;
            this.firstPeriodIndices[index] = periodSum;
            windowSum += timeline.getWindowCount();
            periodSum += this.timelines[index].getPeriodCount();
            this.uidToIndex.put(uids[index], Integer.valueOf(index));
            index++;
        }
        this.windowCount = windowSum;
        this.periodCount = periodSum;
    }

    public final int getNextIndex(int index, boolean shuffleModeEnabled) {
        // In shuffle mode, indexInShuffled gives the child's shuffled position and the child at
        // the next position is returned; e.g. shuffled {2, 0, 1} with child 0 at position 1 gives
        // child 1. In both orders -1 marks the end.
        if (shuffleModeEnabled) {
            ShuffleOrderImpl shuffleOrderImpl = (ShuffleOrderImpl) this.shuffleOrder;
            int[] indexInShuffled = shuffleOrderImpl.indexInShuffled;
            int nextShuffledIndex = indexInShuffled[index] + 1;
            int[] shuffled = shuffleOrderImpl.shuffled;
            if (nextShuffledIndex < shuffled.length) {
                return shuffled[indexInShuffled[index] + 1];
            }
            return -1;
        } else if (index < this.childCount - 1) {
            return index + 1;
        } else {
            return -1;
        }
    }

    /**
     * Same stepping as getNextIndex, one position earlier; -1 before the first child.
     */
    public final int getPreviousIndex(int index, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            ShuffleOrderImpl shuffleOrderImpl = (ShuffleOrderImpl) this.shuffleOrder;
            int previousShuffledIndex = shuffleOrderImpl.indexInShuffled[index] - 1;
            if (previousShuffledIndex >= 0) {
                return shuffleOrderImpl.shuffled[previousShuffledIndex];
            }
            return -1;
        } else if (index > 0) {
            return index - 1;
        } else {
            return -1;
        }
    }
}
