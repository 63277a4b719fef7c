/*
 * Runnable that carries one of two deferred calls in shared untyped fields, with kind fixed by
 * which constructor ran. Kind 0 forwards a load event to the event sink of the forwarder's owner,
 * using the pair's first element as the integer and its second as the period id. Kind 1 hands the
 * helper, index, byte payload, dispatcher and format to OfflineLicenseHelper.e.
 */
package valvovia;

import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;

public final class LicenseTask implements Runnable {
    public final int kind;
    /**
     * The Object fields hold different types per kind, and run casts them back to what the
     * matching constructor stored. Any new kind must keep its constructor and its casts in step.
     */
    public final Object meta;
    public final Object payload;
    public final Object extra;
    public final int index;
    public final Object target;

    /**
     * The pair must hold an Integer first and a PeriodId second. Otherwise run fails on the cast,
     * or on unboxing if the first element is null.
     */
    public LicenseTask(SourceEventForwarder forwarder, Pair pair, LoadInfo loadInfo, LoadData loadData, int index) {
        this.kind = 0;
        this.target = forwarder;
        this.payload = pair;
        this.extra = loadInfo;
        this.meta = loadData;
        this.index = index;
    }

    /**
     * For kind 1 the format goes into meta, the dispatcher into extra and the license bytes into
     * payload.
     */
    public LicenseTask(OfflineLicenseHelper helper, int index, byte[] bytes, DrmEventDispatcher dispatcher, Format format) {
        this.kind = 1;
        this.target = helper;
        this.index = index;
        this.payload = bytes;
        this.extra = dispatcher;
        this.meta = format;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object meta = this.meta;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0: {
                SourceEventForwarder forwarder = (SourceEventForwarder) target;
                Pair pair = (Pair) payload;
                LoadInfo loadInfo = (LoadInfo) extra;
                LoadData loadData = (LoadData) meta;
                PlaybackEventSink sink = (PlaybackEventSink) forwarder.owner.eventSink;
                int intValue = (Integer) pair.first;
                PeriodId periodId = (PeriodId) pair.second;
                ((DefaultEventSink) sink).onLoadEvent(intValue, periodId, loadInfo, loadData, this.index);
                return;
            }
            default: {
                OfflineLicenseHelper helper = (OfflineLicenseHelper) target;
                byte[] bytes = (byte[]) payload;
                DrmEventDispatcher dispatcher = (DrmEventDispatcher) extra;
                Format format = (Format) meta;
                OfflineLicenseHelper.e(helper, this.index, bytes, dispatcher, format);
                return;
            }
        }
    }
}
