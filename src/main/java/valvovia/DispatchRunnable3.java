/*
 * A Runnable that holds three untyped values and an int kind, so one class can carry many
 * different deferred calls to an executor. run() switches on kind, casts the values to the types
 * that branch expects, and forwards them. The largest branch, kind 3, starts a work item on a
 * WorkProcessor. That branch runs a transactional lookup of its spec, checks under the processor
 * lock whether the work already runs, and then either joins the running set, posts a
 * ProcessorRunnable, or builds and launches a new worker and records it in the processor's maps.
 */
package valvovia;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.my.tracker.MyTrackerConfig;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.idsync.impl.D;
import io.appmetrica.analytics.idsync.internal.model.RequestConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class DispatchRunnable3 implements Runnable {
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object argument;
    public final /* synthetic */ Object extra;
    /**
     * Kinds 0 to 20 have their own case. Any other value, including a negative one, falls through
     * to default.
     */
    public final /* synthetic */ int kind;

    public /* synthetic */ DispatchRunnable3(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch relies on the creator having paired kind with values of the matching types.
        // A mismatch throws ClassCastException only when run() executes.
        switch (this.kind) {
            case 0:
                Util.c((SettableResultFuture) this.target, (Runnable) this.argument, this.extra);
                return;
            case 1:
                VideoDecoderHolder videoDecoderHolder = (VideoDecoderHolder) this.target;
                EventArgument eventArgument = (EventArgument) this.argument;
                EventDetails eventDetails = (EventDetails) this.extra;
                // Kind 1 takes the listener from the holder's second slot and passes it the event
                // argument and details.
                VideoDecoderListener videoDecoderListener = (VideoDecoderListener) videoDecoderHolder.second;
                String str = BinarySearch.TAG;
                videoDecoderListener.deliver(eventArgument, eventDetails);
                return;
            case 2:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.target, (Format) this.argument, (DecoderReuseEvaluation) this.extra);
                return;
            case 3:
                VideoDecoderHolder videoDecoderHolder2 = (VideoDecoderHolder) this.target;
                WorkToken workToken = (WorkToken) this.argument;
                // Kind 3 takes the processor from the holder's first slot. The argument must be a
                // WorkToken whose id carries the spec id and generation.
                WorkProcessor processor = (WorkProcessor) videoDecoderHolder2.first;
                processor.getClass();
                WorkGenerationId workId = workToken.id;
                String workSpecId = workId.workSpecId;
                // The list given to the lookup task is the same list later passed to
                // WorkerWrapperBuilder.
                ArrayList arrayList = new ArrayList();
                WorkStore workStore = processor.database;
                ProcessorTask lookupTask = new ProcessorTask(processor, arrayList, workSpecId, 1);
                // The lookup runs inside a database transaction and yields the spec entry, or null
                // when there is none.
                WorkSpecEntry workSpec = (WorkSpecEntry) workStore.runInTransaction(new CallableAdapter(lookupTask, 3));
                // With no spec, a ProcessorRunnable(2) for this id is posted to the main executor,
                // and nothing is recorded in the processor's maps.
                if (workSpec == null) {
                    WorkLogger logger = WorkLogger.get();
                    workId.toString();
                    logger.getClass();
                    processor.taskExecutor.mainExecutor.execute(new ProcessorRunnable(2, processor, workId));
                    return;
                }
                synchronized (processor.lock) {
                    boolean isRunning;
                    // Java monitors are reentrant, so taking processor.lock again inside the outer
                    // block does not block. The running check and every map update below happen
                    // under one hold of the lock.
                    synchronized (processor.lock) {
                        isRunning = processor.findRunningWork(workSpecId) != null;
                    }
                    // The token joins an existing run only if its generation equals that of the
                    // set's first token. For example, a run at generation 2 accepts a generation 2
                    // token, while a generation 3 token causes a ProcessorRunnable to be posted
                    // instead.
                    if (isRunning) {
                        Set set = (Set) processor.workRuns.get(workSpecId);
                        // The set for a running id is expected to be non-empty; an empty set would
                        // make next() throw NoSuchElementException.
                        if (((WorkToken) set.iterator().next()).id.generation == workId.generation) {
                            set.add(workToken);
                            WorkLogger logger2 = WorkLogger.get();
                            workId.toString();
                            logger2.getClass();
                        } else {
                            processor.taskExecutor.mainExecutor.execute(new ProcessorRunnable(2, processor, workId));
                        }
                        return;
                    }
                    // The work is not running, but the stored spec has a different generation than
                    // the token, so it is not started.
                    if (workSpec.generation != workId.generation) {
                        processor.taskExecutor.mainExecutor.execute(new ProcessorRunnable(2, processor, workId));
                        return;
                    }
                    // The worker is built from the processor's context, configuration, executor
                    // and database, the looked-up spec and the list filled through the lookup.
                    WorkerWrapperBuilder builder = new WorkerWrapperBuilder(processor.appContext, processor.configuration, processor.taskExecutor, processor, processor.database, workSpec, arrayList);
                    WorkerRunner workerRunner = new WorkerRunner(builder);
                    // The launch context adds a new job to the runner's dispatcher, so this
                    // worker's coroutine has its own job.
                    CoroutineContext context = workerRunner.executor.dispatcher.plus(JobFactory.newJob());
                    WorkerLaunchBlock launchBlock = new WorkerLaunchBlock(workerRunner, null, 1);
                    LaunchMode launchMode = LaunchMode.DEFAULT;
                    context.getClass();
                    ListenableTask task = FutureAdapters.getFuture(new FutureResolver(context, launchMode, launchBlock, 7));
                    CompletionListener completionListener = new CompletionListener(processor, task, workerRunner, 25);
                    MainExecutor mainExecutor = processor.taskExecutor.mainExecutor;
                    // The completion listener is registered before the maps are updated, but it
                    // runs on the main executor, and the maps are updated while the lock is still
                    // held.
                    task.future.addListener(completionListener, mainExecutor);
                    // Both maps are keyed by workSpecId. The new set, holding only this token,
                    // replaces any earlier set for that id.
                    processor.enqueuedWork.put(workSpecId, workerRunner);
                    HashSet hashSet = new HashSet();
                    hashSet.add(workToken);
                    processor.workRuns.put(workSpecId, hashSet);
                }
                WorkLogger logger3 = WorkLogger.get();
                workId.toString();
                logger3.getClass();
                return;
            case 4:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                ResultCallback resultCallback = (ResultCallback) this.argument;
                Function0 callback = (Function0) this.extra;
                // When the flag is already set, the call is skipped and neither callback fires.
                if (!atomicBoolean.get()) {
                    try {
                        // onResult is inside the try, so an exception thrown by onResult itself is
                        // also passed to onError, together with anything the Function0 throws.
                        resultCallback.onResult(callback.invoke());
                        return;
                    } catch (Throwable th) {
                        resultCallback.onError(th);
                        return;
                    }
                }
                return;
            case 5:
                // The library adapter of 7.6.0 activates from the context alone.
                io.appmetrica.analytics.AppMetricaLibraryAdapter.activate((Context) this.argument);
                return;
            // From here on, every branch except kind 18 casts the stored values and forwards them
            // in the order target, argument, extra.
            case 6:
                ((yads.cl) this.target).b((yads.nx0) this.argument, (yads.va0) this.extra);
                return;
            case 7:
                yads.ct1.a((yads.ct1) this.target, (String) this.argument, (Throwable) this.extra);
                return;
            case 8:
                com.my.tracker.obfuscated.d.d((com.my.tracker.obfuscated.d) this.target, (Exception) this.argument, (List) this.extra);
                return;
            case 9:
                ((yads.dn1) this.target).a((yads.en1) this.argument, (yads.jm1) this.extra);
                return;
            case 10:
                com.my.tracker.obfuscated.e0.i((com.my.tracker.obfuscated.e0) this.target, (com.my.tracker.obfuscated.e0.c) this.argument, (List) this.extra);
                return;
            case 11:
                com.my.tracker.obfuscated.e0.A((com.my.tracker.obfuscated.e0) this.target, (com.my.tracker.obfuscated.e0.a) this.argument, (List) this.extra);
                return;
            case 12:
                ((yads.fj3) this.target).b((yads.nx0) this.argument, (yads.va0) this.extra);
                return;
            case 13:
                yads.i81.a((HashSet) this.target, (yads.wa1) this.argument, (yads.mf3) this.extra);
                return;
            case 14:
                com.my.tracker.obfuscated.m0.f((com.my.tracker.obfuscated.m0) this.target, (BillingResult) this.argument, (List) this.extra);
                return;
            case 15:
                io.appmetrica.analytics.idsync.impl.n.a((D) this.target, (io.appmetrica.analytics.idsync.impl.n) this.argument, (RequestConfig) this.extra);
                return;
            case 16:
                com.my.tracker.obfuscated.n0.a((com.my.tracker.obfuscated.n0) this.target, (String) this.argument, (String) this.extra);
                return;
            case 17:
                ((yads.pk0) this.target).a((yads.qk0) this.argument, (Exception) this.extra);
                return;
            case 18:
                // Kind 18 uses only argument and extra; target is not read.
                io.appmetrica.analytics.AppMetrica.activate((Context) this.argument, (AppMetricaConfig) this.extra);
                return;
            case 19:
                ((yads.vm1) this.target).a((yads.n51) this.argument, (yads.an1) this.extra);
                return;
            case 20:
                yads.wt1.a((yads.wt1) this.target, (Context) this.argument, (yads.l00) this.extra);
                return;
            // A kind the creator did not intend lands here, and the casts then throw
            // ClassCastException.
            default:
                com.my.tracker.obfuscated.y0.a((com.my.tracker.obfuscated.y0) this.target, (String) this.argument, (MyTrackerConfig.OkHttpClientProvider) this.extra);
                return;
        }
    }
}
