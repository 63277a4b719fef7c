package nsk.ads.sdk.library.configurator.data;

/** Answer of the block-duration request: duration in ms, the block id and the on-air flag. */
public final class DurationData {
    private final long duration;
    private final long blockId;
    private final String onAir;

    public DurationData(long duration, long blockId, String onAir) {
        this.duration = duration;
        this.blockId = blockId;
        this.onAir = onAir;
    }

    public long getDuration() {
        return duration;
    }

    public long getBlockId() {
        return blockId;
    }

    public String getOnAir() {
        return onAir;
    }

    @Override
    public String toString() {
        return "DurationData{duration=" + duration + ", blockId=" + blockId + ", onAir=" + onAir + '}';
    }
}
