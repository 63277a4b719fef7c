/*
 * Callback that, given an optional cue result, schedules the inserted ad and a checkpoint in the
 * video session loader. It takes the start time from the first start cue and the end time from the
 * first end cue. Missing cues fall back to the elapsed time, or to elapsed plus 30000,
 * respectively. Both values are written into the loader's shared collections, and the callback
 * returns Unit.
 */
package valvovia;

import java.util.ArrayList;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TimelineCueMapper extends xz6 implements Function1 {
    public final long elapsed;
    public final VideoSessionLoader loader;
    public final AdItem insertingAd;

    public TimelineCueMapper(long j, VideoSessionLoader videoSessionLoader, AdItem adItem) {
        super(1);
        this.elapsed = j;
        this.loader = videoSessionLoader;
        this.insertingAd = adItem;
    }

    @Override
    public final Object invoke(Object obj) {
        long start;
        long end;
        // A null result is allowed and means neither cue is available.
        CueContainer container = (CueResult) obj;
        long elapsed = this.elapsed;
        if (container != null) {
            Iterable cues = container.cues;
            ArrayList startCues = new ArrayList();
            for (Object cue : cues) {
                if (cue instanceof StartCue) {
                    startCues.add(cue);
                }
            }
            StartCue startCue = (StartCue) CollectionsKt.firstOrNull(startCues);
            // Only the first StartCue in list order is used; with none, the ad starts at the
            // elapsed time.
            start = startCue != null ? startCue.time : elapsed;
        } else {
            start = elapsed;
        }
        VideoSessionLoader loader = this.loader;
        // The ad is scheduled before the end time is worked out, so the scheduled list is updated
        // even if the end handling later fails.
        loader.scheduledAds.add(new ScheduledAd(this.insertingAd, start));
        if (container != null) {
            Iterable cues2 = container.cues;
            ArrayList endCues = new ArrayList();
            for (Object cue2 : cues2) {
                if (cue2 instanceof EndCue) {
                    endCues.add(cue2);
                }
            }
            EndCue endCue = (EndCue) CollectionsKt.firstOrNull(endCues);
            // With no EndCue, the end defaults to 30000 after the elapsed time.
            end = endCue != null ? endCue.time : elapsed + 30000L;
        } else {
            end = elapsed + 30000L;
        }
        TreeSet treeSet = loader.checkpoints;
        // An end before the elapsed time is replaced by elapsed plus 30000. For example, with
        // elapsed 10000 and an end cue at 5000 the checkpoint is 40000, while an end cue at 25000
        // is kept. The checkpoints set is a TreeSet, so a duplicate time is stored once.
        if (end < elapsed) {
            treeSet.add(elapsed + 30000L);
        } else {
            treeSet.add(end);
        }
        return Unit.INSTANCE;
    }
}
