/*
 * Is a plain mutable container for the fields of an SCTE-35 splice_info_section header. It also
 * holds an optional nested splice insert command. All fields are public and start at zero or null
 * until something assigns them. toString renders every field for logging.
 */
package nsk.ads.sdk.library.sctedecoder;

public final class SpliceInfoSection {
    public int cwIndex;
    public int descriptorLoopLength;
    public int encryptedPacket;
    public int encryptionAlgorithm;
    public int privateIndicator;
    public int protocolVersion;
    /**
     * A long because this SCTE-35 field is 33 bits wide and can exceed int range.
     */
    public long ptsAdjustment;
    public int reserved1;
    public int sectionLength;
    public int sectionSyntaxIndicator;
    public int spliceCommandLength;
    public int spliceCommandType;
    /**
     * Stays null unless assigned; toString then prints "null".
     */
    public SpliceInsert spliceInsert;
    public int tableId;
    public int tier;

    /**
     * Stays 0 unless a checksum is explicitly stored.
     */
    public int crc32 = 0;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SpliceInfoSection{tableID=");
        sb.append(this.tableId);
        sb.append(", sectionSyntaxIndicator=");
        sb.append(this.sectionSyntaxIndicator);
        sb.append(", privateIndicator=");
        sb.append(this.privateIndicator);
        sb.append(", reserved1=");
        sb.append(this.reserved1);
        sb.append(", sectionLength=");
        sb.append(this.sectionLength);
        sb.append(", protocolVersion=");
        sb.append(this.protocolVersion);
        sb.append(", encryptedPacket=");
        sb.append(this.encryptedPacket);
        sb.append(", encryptionAlgorithm=");
        sb.append(this.encryptionAlgorithm);
        sb.append(", ptsAdjustment=");
        sb.append(this.ptsAdjustment);
        sb.append(", cwIndex=");
        sb.append(this.cwIndex);
        sb.append(", tier=");
        sb.append(this.tier);
        sb.append(", spliceCommandLength=");
        sb.append(this.spliceCommandLength);
        sb.append(", spliceCommandType=");
        sb.append(this.spliceCommandType);
        sb.append(", descriptorLoopLength=");
        sb.append(this.descriptorLoopLength);
        // No alignment-stuffing or encrypted-CRC field is held, so both are printed as the
        // constant 0.
        sb.append(", alignmentStuffing=");
        sb.append(0);
        sb.append(", eCRC32=");
        sb.append(0);
        sb.append(", CRC32=");
        sb.append(this.crc32);
        sb.append(", spliceInsert=");
        // Delegates to SpliceInsert.toString, nesting its output inside this one's braces.
        sb.append(this.spliceInsert);
        sb.append('}');
        return sb.toString();
    }
}
