/*
 * Collects analytics events and their row ids into one upload batch for UploadWorker. add accepts
 * an event only while all events fall in the same hour, the summed serialized size stays under the
 * configured byte limit and the count stays under the configured maximum. The lists are created on
 * the first add. bundle, when set, supplies the app id used to look up the count limit.
 */
package valvovia;

import java.util.ArrayList;

public final class EventBatch {

    public EventBundle bundle;

    public ArrayList rowIds;

    public ArrayList events;

    public long totalSize;
    public final UploadWorker owner;

    public EventBatch(UploadWorker uploadWorker) {
        this.owner = uploadWorker;
    }

    /**
     * Hours come from integer division of milliseconds; for example, 7,200,000 and 10,799,999 both
     * give hour 2 and can share a batch. Returns true only when the event was added and room
     * remains. False means either the event was refused or it was added and filled the batch, so
     * false alone does not tell whether the event is in the batch.
     */
    public final boolean add(long j, AnalyticsEvent analyticsEvent) {
        if (this.events == null) {
            this.events = new ArrayList();
        }
        if (this.rowIds == null) {
            this.rowIds = new ArrayList();
        }
        // Only events from the same hour go into one batch.
        if (this.events.isEmpty() || ((AnalyticsEvent) this.events.get(0)).timestampMillis() / 1000L / 60L / 60L == analyticsEvent.timestampMillis() / 1000L / 60L / 60L) {
            // The size check uses the total including the new event, and a negative configured
            // limit counts as 0.
            long size = this.totalSize + analyticsEvent.serializedSize();
            UploadWorker uploadWorker = this.owner;
            MeasurementConfig config = uploadWorker.config();
            ConfigFlag flag = ConfigFlags.ALLOW_OVERSIZED_FIRST_EVENT;
            String str = null;
            // With ALLOW_OVERSIZED_FIRST_EVENT on, an empty batch accepts one event of any size;
            // with it off, even the first event must fit the limit.
            if (config.isEnabled(null, flag)) {
                if (!this.events.isEmpty()) {
                    uploadWorker.config();
                    if (size >= Math.max(0, ((Integer) ConfigFlags.MAX_BATCH_SIZE_BYTES.get(null)).intValue())) {
                        return false;
                    }
                }
            } else {
                uploadWorker.config();
                if (size >= Math.max(0, ((Integer) ConfigFlags.MAX_BATCH_SIZE_BYTES.get(null)).intValue())) {
                    return false;
                }
            }
            this.totalSize = size;
            this.events.add(analyticsEvent);
            this.rowIds.add(Long.valueOf(j));
            EventBundle eventBundle = this.bundle;
            String appId = eventBundle != null ? eventBundle.getAppId() : str;
            // The count limit is looked up per app id, which is null while no bundle is set, and
            // is never below 1.
            if (this.events.size() < Math.max(1, uploadWorker.config().getInt(appId, ConfigFlags.MAX_BATCH_COUNT))) {
                return true;
            }
        }
        return false;
    }
}
