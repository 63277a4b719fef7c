/*
 * Is a plain mutable container for the fields of an SCTE-35 splice_insert command. It also holds
 * optional nested splice-time and break-duration objects. toString renders all fields for logging.
 */
package nsk.ads.sdk.library.sctedecoder;

public final class SpliceInsert {
    public BreakDuration breakDuration;
    public int durationFlag;
    public int outOfNetworkIndicator;
    public int programSpliceFlag;
    public int spliceEventCancelIndicator;
    public int spliceEventId;
    public int spliceImmediateFlag;
    public SpliceTime spliceTime;
    /**
     * These three default to 0 until explicitly set.
     */
    public int availNum = 0;
    public int availsExpected = 0;
    public int uniqueProgramId = 0;

    @Override
    public final String toString() {
        // The reserved fields are not stored and are printed as literal 0. spliceTime appears
        // under the label "sisp", and null nested objects print as "null".
        StringBuilder append = new StringBuilder("SpliceInsert{spliceEventID=").append(this.spliceEventId).append(", spliceEventCancelIndicator=").append(this.spliceEventCancelIndicator).append(", reserved1=0, outOfNetworkIndicator=").append(this.outOfNetworkIndicator).append(", programSpliceFlag=").append(this.programSpliceFlag).append(", sisp=").append(this.spliceTime).append(", durationFlag=").append(this.durationFlag).append(", spliceImmediateFlag=").append(this.spliceImmediateFlag).append(", breakDuration=").append(this.breakDuration).append(", reserved2=0, uniqueProgramID=").append(this.uniqueProgramId).append(", availNum=").append(this.availNum).append(", availsExpected=");
        append.append(this.availsExpected);
        append.append('}');
        return append.toString();
    }
}
