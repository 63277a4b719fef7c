/*
 * Load callback whose behaviour depends on kind. Kind 0 handles a load for a ManifestSource, and
 * any other kind handles a time-sync load for a TimeSyncCallback. Each event casts owner to the
 * type that kind implies, so the two must agree when the object is built. When a kind-0 load
 * completes, the elapsed-realtime offset is stored before the manifest is processed. Errors of
 * both kinds go to ManifestSource.onLoadFailed and return ComposableState.ERROR_ACTION.
 */
package valvovia;

import java.io.IOException;
import java.util.ConcurrentModificationException;

public final class MediaLoadCallback implements LoadCallback {
    public final int kind;
    public final Object owner;

    public MediaLoadCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void ignoreLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {}

    @Override
    public final void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        // Only kind 0 reacts to cancellation; other kinds ignore it.
        switch (kind) {
            case 0:
                DataLoadable loadInfo = (DataLoadable) loadable;
                ManifestSource source = (ManifestSource) owner;
                source.onManifestLoadCanceled(loadInfo, elapsedRealtimeMs, loadDurationMs);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        switch (kind) {
            case 0:
                DataLoadable loadInfo = (DataLoadable) loadable;
                ManifestSource source = (ManifestSource) owner;
                // Event data is built from the task id, the data spec and the completion time,
                // then filled with the data source's last URI, headers and byte count.
                LoadInfoBuilder firstAttemptBuilder = new LoadInfoBuilder(loadInfo.taskId, loadInfo.dataSpec, elapsedRealtimeMs);
                TrackingDataSource block = loadInfo.dataSource;
                firstAttemptBuilder.uri = block.lastUri;
                firstAttemptBuilder.responseHeaders = block.lastHeaders;
                firstAttemptBuilder.loadDurationMs = loadDurationMs;
                firstAttemptBuilder.bytesLoaded = block.bytesRead;
                LoadEventData v11FirstRequestStats = new LoadEventData(firstAttemptBuilder);
                source.loadErrorPolicy.getClass();
                source.eventDispatcher.loadCompleted(v11FirstRequestStats, loadInfo.type);
                // The loaded Long result minus the local elapsed time gives the offset: a result
                // of 5000 at elapsedRealtimeMs 1200 stores 3800.
                source.elapsedRealtimeOffsetMs = (Long) loadInfo.result - elapsedRealtimeMs;
                // The manifest is processed only after the offset is stored, so processing sees
                // the new value.
                source.processManifest(true);
                break;
            default:
                TimeSyncCallback pairSource = (TimeSyncCallback) owner;
                boolean initialized;
                // The initialized flag is read under ClockSync.LOCK. If it is still false, the
                // load counts as failed with an IOException that wraps a
                // ConcurrentModificationException; otherwise the time-sync callback goes ahead.
                synchronized (ClockSync.LOCK) {
                    initialized = ClockSync.initialized;
                }
                if (!initialized) {
                    IOException exception = new IOException(new ConcurrentModificationException());
                    ((ManifestSource) pairSource.source).onLoadFailed(exception);
                } else {
                    pairSource.onTimeSynced();
                }
        }
    }

    @Override
    public final LoadErrorAction onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                DataLoadable loadInfo = (DataLoadable) loadable;
                ManifestSource source = (ManifestSource) owner;
                IntervalList intervals = source.eventDispatcher;
                LoadInfoBuilder firstAttemptBuilder = new LoadInfoBuilder(loadInfo.taskId, loadInfo.dataSpec, elapsedRealtimeMs);

                TrackingDataSource block = loadInfo.dataSource;
                firstAttemptBuilder.uri = block.lastUri;
                firstAttemptBuilder.responseHeaders = block.lastHeaders;
                firstAttemptBuilder.loadDurationMs = loadDurationMs;
                firstAttemptBuilder.bytesLoaded = block.bytesRead;
                LoadEventData v11FirstRequestStats = new LoadEventData(firstAttemptBuilder);
                int dataType = loadInfo.type;
                // The error is dispatched to the event dispatcher with its flag set to true before
                // the source is told the load failed.
                intervals.loadError(v11FirstRequestStats, dataType, error, true);
                source.loadErrorPolicy.getClass();
                source.onLoadFailed(error);
                // Both kinds return the same ERROR_ACTION whatever errorCount is.
                return ComposableState.ERROR_ACTION;
            default:
                TimeSyncCallback dispatchQueue = (TimeSyncCallback) owner;
                ((ManifestSource) dispatchQueue.source).onLoadFailed(error);
                return ComposableState.ERROR_ACTION;
        }
    }
}
