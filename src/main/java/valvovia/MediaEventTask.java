/*
 * Defers one of five actions to a later run, and kind chooses how the five Object fields and the
 * flag are read. Kind 0 measures text inside a nested mutable snapshot and applies the result only
 * if measuring succeeds. Kinds 1 to 3 and the default each pass a captured load error, its
 * IOException and the flag to a different listener or dispatcher. The same field holds a different
 * type for each kind, so a mismatched kind fails with ClassCastException in run.
 */
package valvovia;

import android.os.Trace;
import android.util.Pair;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;
import kotlin.collections.CollectionsKt;

public final class MediaEventTask implements Runnable {
    public final int kind;
    public final Object source;
    public final Object listener;
    public final Object info;
    public final Object data;
    public final Object error;
    public final boolean flag;

    public MediaEventTask(Object source, Object listener, Object info, Object data, Object error, boolean flag, int kind) {
        this.kind = kind;
        this.source = source;
        this.listener = listener;
        this.info = info;
        this.data = data;
        this.error = error;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object data = this.data;
        Object info = this.info;
        Object listener = this.listener;
        Object source = this.source;
        switch (kind) {
            case 0:
                TextInput textInput = (TextInput) source;
                DensityScope density = (DensityScope) listener;
                String text = (String) info;
                DensityScope2 density2 = (DensityScope2) data;
                MeasureConfig measureConfig = (MeasureConfig) this.error;
                boolean flag = this.flag;
                // The trace section spans the whole measurement and is closed in the outer
                // finally, so it ends even when creating or applying the snapshot throws.
                Trace.beginSection("BackgroundTextMeasurement");
                try {
                    Snapshot current = SnapshotKt.currentSnapshot();
                    MutableSnapshot mutableSnapshot = current instanceof MutableSnapshot ? (MutableSnapshot) current : null;
                    // Only a mutable current snapshot can give a nested mutable one. A read-only
                    // or other current snapshot leaves this null, and the exception below is
                    // thrown.
                    MutableSnapshot nestedSnapshot = mutableSnapshot != null ? mutableSnapshot.takeNestedMutableSnapshot(null, null) : null;
                    if (nestedSnapshot == null) {
                        throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                    }
                    try {
                        Snapshot previous = nestedSnapshot.j();
                        try {
                            // The style is resolved from the input and density, both list
                            // arguments are empty, and prepare runs before commit.
                            TextPrecomputation precomputation = new TextPrecomputation(text, TextStyleResolver.resolveDefaults(textInput, density), CollectionsKt.emptyList(), CollectionsKt.emptyList(), measureConfig, density2, flag);
                            precomputation.prepare();
                            precomputation.commit();
                        } finally {
                            Snapshot.q(previous);
                        }
                    } catch (Throwable t) {
                        // A failed measurement discards the nested snapshot without applying it.
                        nestedSnapshot.dispose();
                        throw t;
                    }
                    try {
                        // This point is reached only after measuring succeeds. The nested
                        // snapshot's changes are applied to its parent, check throws if the apply
                        // failed, and dispose runs either way.
                        nestedSnapshot.apply().check();
                    } finally {
                        nestedSnapshot.dispose();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            case 1:
                MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) source, (MediaSourceEventListener) listener, (LoadEventInfo) info, (MediaLoadData) data, (IOException) this.error, this.flag);
                return;
            case 2:
                EventSource eventSource = (EventSource) source;
                Pair pair = (Pair) listener;
                CacheRequest cacheRequest = (CacheRequest) info;
                MediaData mediaData = (MediaData) data;
                IOException ioException = (IOException) this.error;
                // Kind 2 sends the error to the handler of the event source's owner, which must be
                // a CombinedSource. The pair is unpacked into an Integer first and a Descriptor
                // second.
                CombinedSource combinedSource = (CombinedSource) eventSource.owner.handler;
                ((EventHandler) combinedSource).onLoadError((Integer) pair.first, (Descriptor) pair.second, cacheRequest, mediaData, ioException, this.flag);
                return;
            case 3:
                Dispatcher dispatcher = (Dispatcher) source;
                Pair periodPair = (Pair) listener;
                LoadEventInfo loadEventInfo = (LoadEventInfo) info;
                MediaLoadData mediaLoadData = (MediaLoadData) data;
                IOException loadException = (IOException) this.error;
                // Kind 3 unpacks the pair into an Integer and a MediaPeriodId. It passes them,
                // with the load info, media data, exception and flag, to the owner's event
                // listener.
                dispatcher.owner.eventListener.onLoadError((Integer) periodPair.first, (MediaSource.MediaPeriodId) periodPair.second, loadEventInfo, mediaLoadData, loadException, this.flag);
                return;
            default:
                ((yads.dn1) source).a((yads.en1) listener, (yads.xf1) info, (yads.jm1) data, (IOException) this.error, this.flag);
                return;
        }
    }
}
