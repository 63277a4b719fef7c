/*
 * Holds one ad cue's id, duration, start position, sequence and priority. The fields are filled
 * either through the constructor or from a parsed splice info section by readFrom, and reset puts
 * them back to an empty state.
 */
package nsk.ads.sdk.library.adsmanagment.data.cue;

import nsk.ads.sdk.library.sctedecoder.SpliceInfoSection;
import nsk.ads.sdk.library.sctedecoder.SpliceInsert;

public final class CueInfo {
    public int sequence;
    public long durationMs;
    public String cueId;
    public int startPos;
    public int priority;

    public CueInfo(int sequence, long durationMs, String cueId, int startPos, int priority) {
        this.cueId = cueId;
        this.sequence = sequence;
        this.startPos = startPos;
        this.priority = priority;
        this.durationMs = durationMs;
    }

    /**
     * Copies the fields only when the section has a splice insert with a break duration, and
     * otherwise resets. The fields come from differently named insert fields: priority from
     * uniqueProgramId, startPos from availNum, sequence from outOfNetworkIndicator. The duration
     * is cast to long before multiplying by 1000, so 30 gives 30000 and large values cannot
     * overflow int.
     */
    public void readFrom(SpliceInfoSection section) {
        SpliceInsert insert = section.spliceInsert;
        if (insert != null && insert.breakDuration != null) {
            this.cueId = String.valueOf(insert.spliceEventId);
            this.durationMs = (long)section.spliceInsert.breakDuration.duration * 1000L;
            this.priority = section.spliceInsert.uniqueProgramId;
            this.startPos = section.spliceInsert.availNum;
            this.sequence = section.spliceInsert.outOfNetworkIndicator;
            section.toString();
        } else {
            this.reset();
        }

    }

    public void reset() {
        this.cueId = "";
        this.durationMs = 0L;
        this.startPos = -1;
        this.sequence = -1;
        this.priority = 0;
    }

    /**
     * Leaves the Java defaults (null id, 0 for startPos and sequence), not reset's values, until
     * reset or readFrom runs.
     */
    public CueInfo() {}
}
