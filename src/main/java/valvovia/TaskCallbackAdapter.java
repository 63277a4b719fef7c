/*
 * One class serves as many small callbacks, each built from a kind number and two captured
 * objects. Every interface method casts first and second to the types its callback needs, and
 * methods that switch on kind choose among several behaviours; in those switches a case with no
 * body leaves the switch and runs the code after it, while the default has already returned. The
 * callbacks cover codec scoring, subtitle sample writing, loading and deleting stored events,
 * future completion, tab titles, response decoding, token requests and plain forwarding. The
 * token-request path creates a second instance of this class for its next step.
 */
package valvovia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.Task;
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesNavigationFragment;
import com.zenrorio.tricoloronline.mobile.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.ResponseBody;
import okhttp3.internal.dns.DnsQuery;
import okhttp3.internal.dns.Question;
import okhttp3.internal.dns.RealDnsCache;

import retrofit2.Converter;

/**
 * Implements many callback interfaces; the kind and the objects stored with an instance decide
 * which of them it is used through.
 */
public final class TaskCallbackAdapter implements InstanceFactory, Converter, FutureResolver, ValueTransformer, ScoreFunction, TabTitleStrategy, ProviderDispatcher, GuardedSection, DnsQuery.Factory, Transform, TaskContinuation, Action2, yads.vp2, yads.ff0, yads.of1, yads.pf1 {
    // Selects which of the shared callbacks this instance performs.
    public final int kind;
    /**
     * Captured objects whose types depend on the role the instance plays; a mismatched kind or
     * interface fails with a ClassCastException when the value is cast.
     */
    public final Object second;
    public final Object first;
    // Shared single-thread executor for the chained token step.
    private static final ExecutorService NETWORK_IO_EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));

    public TaskCallbackAdapter(int n, Object object, Object object2) {
        this.kind = n;
        this.first = object;
        this.second = object2;
    }

    @Override
    public Object apply(DelayedReset delayedReset) {
        // Pairs the string in first with a version read from the Context looked up through the
        // argument.
        return new LibraryVersionInfo((String)this.first, ((ContextVersionReader)this.second).read(((Context)delayedReset.get(Context.class))));
    }

    @Override
    public int matches(Object object) {
        Context context = (Context)this.first;
        TrackFormat format = (TrackFormat)this.second;
        CodecInfo codecInfo = (CodecInfo)object;
        String mimeType = codecInfo.mimeType;
        // Returns 0 unless the codec's MIME type equals the format's own type or its alternative
        // type.
        if (!mimeType.equals(format.mimeType) && !mimeType.equals(CodecMimeTypes.alternativeMimeType(format))) {
            return 0;
        }
        // Both checks must pass to score 1, so a matching type with an unsupported format or codec
        // still scores 0.
        if (codecInfo.isFormatSupported(context, format, false) && codecInfo.isCodecSupported(format)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void accept(Object object) {
        switch (this.kind) {
            // Kind 6 forwards a downstream format change to the listener, using the dispatcher's
            // window index and period id.
            case 6: {
                ListenerDispatcher dispatcher = (ListenerDispatcher)this.first;
                LoadData loadData = (LoadData)this.second;
                ((SourceEventListener)object).onDownstreamFormatChanged(dispatcher.windowIndex, (PeriodId)dispatcher.periodId, loadData);
                return;
            }
            default: {
                SubtitleSampleWriter writer = (SubtitleSampleWriter)this.first;
                AtomicLong atomicLong = (AtomicLong)this.second;
                TimeWindow timeWindow = (TimeWindow)object;
                long startMs = timeWindow.startMs;
                UrlBuilder2 items = timeWindow.items;
                // Every window is encoded and queued in samples, whether or not it is written now.
                byte[] encoded = EventPayload.encode(timeWindow.durationMs, items);
                TimedSample sample = new TimedSample(startMs, encoded);
                writer.samples.add(sample);
                long endMs = timeWindow.endMs;
                // The sentinel end time is skipped; otherwise the counter keeps the largest end
                // seen, and a counter still holding the sentinel simply takes endMs. With 5000
                // stored and an endMs of 3000, it stays 5000.
                if (endMs != -9223372036854775807L) {
                    long latest;
                    long current = atomicLong.get();
                    if (current == -9223372036854775807L) {
                        latest = endMs;
                    } else {
                        latest = atomicLong.get();
                        latest = Math.max(latest, endMs);
                    }
                    atomicLong.set(latest);
                }
                long seekPosition = writer.seekPosition;
                // Writes immediately when no seek position is set or the window ends at or after
                // it; earlier windows stay only in samples.
                if (seekPosition == -9223372036854775807L || endMs >= seekPosition) {
                    writer.writeSample(sample);
                }
            }
        }
    }

    // Loads a batch of events (topping up from other priorities) and attaches their stored metadata.
    @Override
    public Object apply(Object object) {
        EventStore eventStore = (EventStore)this.first;
        SQLiteDatabase database = (SQLiteDatabase)object;
        EventContext eventContext = (EventContext)this.second;
        StoreConfig storeConfig = eventStore.config;
        // Starts with up to a full batch of the context's own priority.
        ArrayList events = eventStore.loadEvents(database, eventContext, storeConfig.loadBatchSize);
        // Other priorities top up in enum order, each asked only for the room left: a batch of 100
        // with 60 loaded asks the next priority for 40, and the loop stops once the batch is full.
        for (EventPriority priority : EventPriority.values()) {
            if (priority != eventContext.priority) {
                int remaining = storeConfig.loadBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, eventContext.withPriority(priority), remaining));
            }
        }
        HashMap<Long, Set<StringPair3>> metadataById = new HashMap<>();
        // Builds a comma-separated id list with no comma after the last id, so ids 3, 7 and 9 give
        // event_id IN (3,7,9).
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int index = 0; index < events.size(); ++index) {
            selection.append(((StoredEvent)events.get(index)).id);
            if (index >= events.size() - 1) continue;
            selection.append(',');
        }
        selection.append(')');
        // Reads every metadata row for those ids and groups the name-value pairs by event id.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Set<StringPair3> set = metadataById.get(id);
                if (set == null) {
                    set = new HashSet<>();
                    metadataById.put(id, set);
                }
                set.add(new StringPair3(cursor.getString(1), cursor.getString(2)));
            }
        }
        finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        ListIterator iterator = events.listIterator();
        // Events that have metadata are replaced in place by rebuilt records that carry it; events
        // without metadata keep their original object and position.
        while (iterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent)iterator.next();
            long id = storedEvent.id;
            if (!metadataById.containsKey(id)) continue;
            EventRecordBuilder builder = storedEvent.event.toBuilder();
            for (StringPair3 stringPair3 : metadataById.get(id)) {
                builder.addMetadata(stringPair3.name, stringPair3.value);
            }
            EventContext context = storedEvent.context;
            EventRecord record = builder.build();
            iterator.set(new StoredEvent(id, context, record));
        }
        return events;
    }

    /**
     * Both kinds register a flag-setting runnable on the completer's future when it has one, then
     * hand the work and that flag to the executor in first; they differ in the type of work and in
     * the value returned.
     */
    @Override
    public Object apply(FutureCompleter completer) {
        switch (this.kind) {
            default: {
                Function0 function0 = (Function0)this.second;
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                FlagSettingRunnable flagSettingRunnable = new FlagSettingRunnable(atomicBoolean, 1);
                DirectExecutor directExecutor = DirectExecutor.INSTANCE;
                ObservableFuture future = completer.future;
                if (future != null) {
                    future.addListener(flagSettingRunnable, directExecutor);
                }
                Executor executor = (Executor)this.first;
                executor.execute(new DispatchRunnable3(atomicBoolean, completer, function0, 4));
                return Unit.INSTANCE;
            }
            // Kind 4 leaves the switch and runs the variant below.
            case 4: 
        }
        ActionRunner actionRunner = (ActionRunner)this.second;
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        FlagSettingRunnable flagSettingRunnable = new FlagSettingRunnable(atomicBoolean, 0);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        ObservableFuture future = completer.future;
        if (future != null) {
            future.addListener(flagSettingRunnable, directExecutor);
        }
        Executor executor = (Executor)this.first;
        executor.execute(new CompleterRunnable(atomicBoolean, completer, actionRunner, 17));
        // This kind returns a fixed label string instead of Unit.
        return "setForegroundAsync";
    }

    @Override
    public void updateTitle(NavigationTab navigationTab, int n) {
        SeriesNavigationFragment fragment = (SeriesNavigationFragment)this.first;
        SeriesNavigationBinding binding = (SeriesNavigationBinding)this.second;
        SeriesItem seriesItem = (SeriesItem)((ContentHolder)fragment.getViewModel().uiState.getValue()).content;
        if (seriesItem == null) {
            return;
        }
        Collection seasons;
        // No title is set when there is no content, no type, or no seasons.
        if (seriesItem.type == null || (seasons = (Collection)seriesItem.seasons) == null || seasons.isEmpty()) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter;
        String title;
        // A serial without seasons whose pager holds exactly one page is titled as episodes;
        // otherwise the tab shows the season label and the n-th season's number, for example
        // "Season 3".
        if (FetchStrategyParser.fromType(seriesItem.type) == FetchStrategy.SerialWithoutSeason && (adapter = binding.pager.getAdapter()) != null
                && adapter.getItemCount() == 1) {
            title = fragment.getLocalizedString(R.string.episodes_title);
        } else {
            String seasonLabel = fragment.getLocalizedString(R.string.season);
            List seasonList = seriesItem.seasons;
            title = seasonLabel + " " + ((EpisodeItem)seasonList.get(n)).number;
        }
        navigationTab.setText(title);
    }

    @Override
    public Object convert(Object object) throws IOException {
        try {
            ResponseConverter responseConverter = (ResponseConverter)this.first;
            ResponseSerializer serializer = (ResponseSerializer)this.second;
            InputStream inputStream = ((ResponseBody)object).byteStream();
            Object result;
            try {
                StreamByteSource source = new StreamByteSource(inputStream);
                PooledBuffer pooledBuffer = (PooledBuffer)source.buffer;
                try {
                    // The reader borrows a 16384-character array from a shared pool and is
                    // released both on success and on failure.
                    JsonStreamReader reader = JsonReaders.createReader(responseConverter, source, CharArrayPools.shared.take(16384));
                    try {
                        result = new StreamingDecoder(responseConverter, DecodeMode.OBJ, reader, serializer.getDescriptor(), null).decode(serializer);
                        reader.expectEnd();
                    } catch (Throwable decodeError) {
                        reader.release();
                        throw decodeError;
                    }
                    reader.release();
                } catch (Throwable readError) {
                    // The pooled byte buffer goes back to the pool before the failure is passed on.
                    ByteArrayPool pool = ByteArrayPools.shared;
                    pool.release(pooledBuffer.bytes.array());
                    throw readError;
                }
                ByteArrayPool pool = ByteArrayPools.shared;
                pool.release(pooledBuffer.bytes.array());
            } catch (Throwable error) {
                // On failure the stream is closed through the helper that receives the error, and
                // the error then propagates.
                try {
                    throw error;
                } finally {
                    StreamUtils.closeFinally(inputStream, error);
                }
            }
            // On success the stream is closed directly, before the result is returned.
            inputStream.close();
            return result;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown as it is through the generic helper
            // rather than wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public boolean advance() {
        SegmentCursor segmentCursor = (SegmentCursor)this.second;
        Event2 event2 = (Event2)this.first;
        // Once finished, the method returns true without preparing or moving the cursor again.
        if (event2.finished) {
            return event2.finished;
        }
        event2.prepare();
        segmentCursor.position = SegmentCursor.align(event2.source, segmentCursor.position);
        // Finished becomes true when nothing remains between the target and the end of the current
        // segment, that is, the aligned position plus the length.
        event2.finished = !event2.hasRemaining(event2.target, segmentCursor.position + (long)segmentCursor.length);
        return event2.finished;
    }

    /**
     * Forwards the same provider first to the object in first and then to the one in second.
     */
    @Override
    public void dispatch(ValueProvider valueProvider) {
        ((ProviderDispatcher)this.first).dispatch(valueProvider);
        ((ProviderDispatcher)this.second).dispatch(valueProvider);
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            default: {
                // Each map entry pairs a key with a count, and every count is recorded as dropped
                // events for that key.
                for (Map.Entry entry : (Set<Map.Entry>)((HashMap)this.second).entrySet()) {
                    EventStore metricsStore = (EventStore)((UploadCoordinator)this.first).metricsStore;
                    long l = ((Integer)entry.getValue()).intValue();
                    String key = (String)entry.getKey();
                    metricsStore.recordDroppedEvent(l, DropReason.INVALID_PAYLOD, key);
                }
                return null;
            }
            // Kind 14 leaves the switch and deletes the listed events below.
            case 14: 
        }
        Iterable iterable = (Iterable)this.second;
        EventStore eventStore = (EventStore)((UploadCoordinator)this.first).eventStore;
        // An empty id collection skips the statement entirely, so no delete runs.
        if (iterable.iterator().hasNext()) {
            String statement = "DELETE FROM events WHERE _id in ".concat(EventStore.joinIds(iterable));
            eventStore.getDatabase().compileStatement(statement).execute();
        }
        return null;
    }

    @Override
    public void invoke(Object object) {
        // Every kind calls the same static helper; the kind fixes the type that second is cast to,
        // and that type picks the overload at compile time.
        switch (this.kind) {
            case 20: {
                yads.kb0.a((yads.ye)this.first, (yads.ne2)this.second, (yads.af)object);
                return;
            }
            case 21: {
                yads.kb0.a((yads.ye)this.first, (yads.vs1)this.second, (yads.af)object);
                return;
            }
            case 22: {
                yads.kb0.a((yads.ye)this.first, (yads.ge2)this.second, (yads.af)object);
                return;
            }
            case 23: {
                yads.kb0.a((yads.ye)this.first, (yads.lm1)this.second, (yads.af)object);
                return;
            }
            case 24: {
                yads.kb0.a((yads.ye)this.first, (List)this.second, (yads.af)object);
                return;
            }
            case 25: {
                yads.kb0.a((yads.ye)this.first, (yads.r83)this.second, (yads.af)object);
                return;
            }
            case 27: {
                yads.kb0.a((yads.ye)this.first, (yads.rj3)this.second, (yads.af)object);
                return;
            }
            case 28: {
                yads.kb0.a((yads.ye)this.first, (yads.ig0)this.second, (yads.af)object);
                return;
            }
            default: {
                yads.kb0.a((yads.ye)this.first, (yads.q20)this.second, (yads.af)object);
                return;
            }
        }
    }

    @Override
    public Object onTaskComplete(Task task) {
        switch (this.kind) {
            case 0: {
                TokenRequester requester = (TokenRequester)this.first;
                ExecutorService executorService = (ExecutorService)this.second;
                Task result;
                // A failed task becomes a failed result carrying its exception, or an
                // ExecutionException wrapping a RuntimeException when it has none.
                if (!task.isSuccessful()) {
                    result = AnimationSpecs.forException(task.getException() != null ? task.getException()
                            : new ExecutionException(new RuntimeException("Unexpected Error")));
                } else {
                    // On success the token from the task goes to a second instance of kind 1,
                    // which runs after the auth token fetch; the final result is mapped on the
                    // executor in second.
                    String token = (String)task.getResult();
                    // The chained step runs on one shared single-thread executor.
                    result = ((InstallationsClient)(InstallationsApi)requester.installations).fetchToken()
                            .chain(NETWORK_IO_EXECUTOR,
                            new TaskCallbackAdapter(1, requester, token)).mapResult(executorService, new ResultTransformer(token));
                }
                return result;
            }
            case 1: {
                TokenRequester requester = (TokenRequester)this.first;
                String token = (String)this.second;
                AppHandle app = (AppHandle)requester.app;
                PendingTask pendingTask;
                // Failures are handled the same way as in kind 0.
                if (!task.isSuccessful()) {
                    pendingTask = AnimationSpecs.forException(task.getException() != null ? task.getException()
                            : new ExecutionException(new RuntimeException("Unexpected Error")));
                } else {
                    String authToken = ((AuthTokenResult)task.getResult()).token;
                    // The app is checked active before each read of its options.
                    app.ensureActive();
                    AppOptions options = app.options;
                    String applicationId = options.applicationId;
                    app.ensureActive();
                    String apiKey = options.apiKey;
                    String persistenceKey = AppKeys.persistenceKey(app);
                    // The request combines the persistence key, the API key, the application id,
                    // the earlier token and the new auth token.
                    TokenRequest request = new TokenRequest(persistenceKey, apiKey, applicationId, token, authToken);
                    RemoteCallClient rpcClient = (RpcClient)requester.rpcClient;
                    CallSpecBuilder builder = CallSpecBuilder.create();
                    builder.features = new Feature[]{Features.tokenFeature};
                    builder.handler = new RemoteCallHandler(17, rpcClient, request);
                    builder.methodKey = 39001;
                    // The call spec carries a single feature, a handler wrapping the client and
                    // the request, and a fixed method key.
                    pendingTask = rpcClient.call(0, builder.build());
                }
                return pendingTask;
            }
            default: {
                AutofillTarget target = (AutofillTarget)this.first;
                String key = (String)this.second;
                // The pending entry for the key is removed under the target's lock, and the task
                // is returned unchanged.
                synchronized (target) {
                    ((IntCounter)target.pendingRequests).remove(key);
                }
                return task;
            }
        }
    }

    @Override
    public DnsQuery newQuery(Question question) {
        // Delegates query creation to a static helper, passing the cache in first and the factory
        // in second.
        return RealDnsCache.b((RealDnsCache)this.first, (DnsQuery.Factory)this.second, question);
    }

    @Override
    public void a(Object object, yads.ew0 value) {
        ((yads.kb0)this.first).a((yads.qe2)this.second, (yads.af)object, value);
    }

    @Override
    public void a(yads.lm3 value) {
        yads.ek0.a((yads.ek0)this.first, (String)this.second, value);
    }

    @Override
    public List a(int n, yads.k73 group, int[] indices) {
        // Kind 18 passes second as a String; every other kind passes it to the same-named helper
        // as an int array.
        switch (this.kind) {
            default: {
                return yads.if0.a((yads.af0)this.first, (int[])this.second, n, group, indices);
            }
            case 18: 
        }
        return yads.if0.a((yads.af0)this.first, (String)this.second, n, group, indices);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable is thrown unchanged; the
        // declared return type only lets callers write throw.
        throw (T) thrown;
    }
}
