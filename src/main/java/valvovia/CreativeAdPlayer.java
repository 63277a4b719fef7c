/*
 * Wraps one URL-based ad creative in a MediaQueueController session and exposes the session's
 * state through observable cells and event flows. The constructor checks the source and ad
 * position, builds a single Creative with an optional bitrate cap and timeout, and counts a load
 * attempt. It then emits LinearAdLoadingStarted and launches two tasks: preparation on a
 * background dispatcher, and a task on the main scope that receives onInitialized. start and stop
 * toggle playingState. release cancels the player's scope and the session's queues and then sets
 * released, which checkNotReleased reports on. dispatchEvent turns an ad result and an optional
 * error into an AdEvent that carries the current counters and goes out on mediaEvents.
 */
package valvovia;

import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlin.collections.CollectionsKt;

public final class CreativeAdPlayer implements HostScreen {
    public static final String TAG;
    /**
     * Filled in the static initializer with sixteen JavaScript MIME type strings.
     */
    public static final Set JAVASCRIPT_MIME_TYPES;
    /**
     * Set as the last step of release(); from then on checkNotReleased logs an error and returns
     * false.
     */
    public boolean released;
    public AdResult currentAd;
    public boolean started;
    public final AdPosition adType;
    public final AdCounters adCounters;
    public final TouchModelFlow mediaEvents;
    public final TouchModelFlow playbackEvents;
    public final CoroutineContext2 scope;
    public final MutableStateCell playingState;
    public final MutableStateCell positionState;
    public final MutableStateCell durationState;
    public final MutableStateCell bufferingState;
    public final TouchModelFlow eventFlow;
    public final MutableStateCell requestState;
    public final MutableStateCell mutedState;
    public final MutableStateCell videoSizeState;
    public final MediaQueueController adSession;

    public CreativeAdPlayer(AdSource source, AdPosition adType, ViewGroup adContainer,
               AdCounters adCounters, TouchModelFlow mediaEvents, TouchModelFlow playbackEvents,
               Integer maxVideoBitrate, Duration2 timeout, Function0 onInitialized) {
        Duration2 activeTimeout = timeout;
        this.adType = adType;
        this.adCounters = adCounters;
        this.mediaEvents = mediaEvents;
        this.playbackEvents = playbackEvents;
        ParentJob parentJob = JobKt.Job(null);
        // The player has its own Job on the immediate main dispatcher, so release() can cancel
        // every coroutine launched from this scope, including the onInitialized task, with a
        // single call.
        this.scope = CoroutineScopeKt.CoroutineScope(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(parentJob, Dispatchers.getMain().immediate));
        Boolean falseValue = Boolean.FALSE;
        this.playingState = AppUtils3.wrapNullable(falseValue);
        this.positionState = AppUtils3.wrapNullable(null);
        this.durationState = AppUtils3.wrapNullable(null);
        this.bufferingState = AppUtils3.wrapNullable(falseValue);
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 7, null);
        this.requestState = AppUtils3.wrapNullable(null);
        this.mutedState = AppUtils3.wrapNullable(falseValue);
        this.videoSizeState = AppUtils3.wrapNullable(null);
        AppUtils3.wrapNullable(null);
        AppUtils3.wrapNullable(falseValue);
        AppUtils3.wrapNullable(null);
        // The constructor accepts only UrlAdSource; OtherAdSource fails with a message naming that
        // class, and any other kind ends in noWhenBranchMatched.
        if (source instanceof OtherAdSource) {
            AppUtils2.fail(CommonUtils.concatPlain(ReflectionHelper.factory.classOf(OtherAdSource.class).qualifiedName(), " ads are not supported"));
            throw null;
        }
        if (!(source instanceof UrlAdSource)) {
            AppUtils2.noWhenBranchMatched();
            throw null;
        }
        String url = ((UrlAdSource) source).url;
        List noItems = CollectionsKt.emptyList();
        BitrateLimit bitrateLimit = new BitrateLimit(null);
        FunctionRef onUrlClicked = new FunctionRef(1, this, CreativeAdPlayer.class, "onUrlClicked", "onUrlClicked(Ljava/lang/String;)V", 0, 13);
        String tag = CreativeAdPlayer.TAG;
        // Converts bits to kibibits and rounds the result for the cap, so 2048000 becomes 2000.0
        // Kibit/s and a cap of 2000; without a value, BitrateLimit gets null.
        if (maxVideoBitrate != null) {
            Object[] formatArgs = new Object[1];
            float kbits = maxVideoBitrate.intValue() / 1024.0F;
            formatArgs[0] = kbits;
            String.format(Locale.US, "maxAdBitrate = %.1f Kibit/s", formatArgs);
            if (tag != null) {
                LogSink sink = AdLog.sink;
            }
            Integer roundedKbits = DensityUtils.round(kbits);
            bitrateLimit = new BitrateLimit(roundedKbits);
        }
        Creative creative = new Creative(url, noItems, onUrlClicked, bitrateLimit);
        // Only the first two ad positions are handled.
        int ordinal = adType.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            AppUtils2.noWhenBranchMatched();
            throw null;
        }
        List creatives = kotlin.collections.CollectionsKt.listOf(creative);
        Tracker tracker = new Tracker();
        Constants constants = Constants.DEFAULT;
        DelegatingAdapter delegatingAdapter = new DelegatingAdapter(this, 8);
        AdStateObserver stateObserver = new AdStateObserver(this);
        DelegateAdapter delegateAdapter = new DelegateAdapter(this);
        Long timeoutMillis;
        // A missing, zero or negative timeout gives the session no timeout (null), while a
        // positive one is passed in milliseconds, so a 5 s duration becomes 5000.
        if (timeout != null) {
            if (!Duration2.isPositive(timeout.rawValue)) {
                activeTimeout = null;
            }
            if (activeTimeout != null) {
                timeoutMillis = Duration2.toMillis(activeTimeout.rawValue);
            } else {
                timeoutMillis = null;
            }
        } else {
            timeoutMillis = null;
        }
        this.adSession = new MediaQueueController(creatives, adContainer, stateObserver, delegateAdapter, delegatingAdapter, timeoutMillis, constants, constants, tracker, noItems);
        // The counter goes up before dispatchEvent, so the LoadingStarted event already reports
        // this attempt in loadAttempts.
        adCounters.loadAttempts++;
        // At this point the event carries only the source URL; ad id, creative id and the other
        // fields stay null.
        dispatchEvent(AdEventKind.LinearAdLoadingStarted, new AdResult(null, source.getUrl(), null, null, null, null, null, null, null, null, null, null, null, null, 16381), null);
        AdLog.logInfo(tag, "Calling prepareAd");
        BackgroundDispatcher dispatcher = BackgroundDispatcher.INSTANCE;
        PlayerControls prepareTask = new PlayerControls(this.adSession, null, 1);
        // Preparation runs in the session's own scope on a background dispatcher, not in
        // this.scope, so cancelling the player's scope does not cancel it.
        BuildersKt.launch(this.adSession.semaphore, dispatcher, CoroutineStart.DEFAULT, prepareTask);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendLambdaTask(this, onInitialized, null, 10));
    }

    @Override
    public final AdPosition getAdPosition() {
        return this.adType;
    }

    @Override
    public final VideoSizeProvider getPosition() {
        return this.positionState;
    }

    @Override
    public final MutableStateCell getMuted() {
        return this.mutedState;
    }

    @Override
    public final EventSource getEvents() {
        return this.eventFlow;
    }

    @Override
    public final VideoSizeProvider getDuration() {
        return this.durationState;
    }

    @Override
    public final VideoSizeProvider getVideoSize() {
        return this.videoSizeState;
    }

    /**
     * Returns true until release() has run. After that it walks the current thread's stack to the
     * first frame whose class name contains "Listener" (case-sensitive), logs that method name
     * followed by "already released", and returns false. If no frame matches, the logged name is
     * "null".
     */
    public final boolean checkNotReleased() {
        if (!this.released) {
            return true;
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int length = stackTrace.length;
        int i = 0;
        StackTraceElement stackTraceElement;
        // Find the listener callback that called into a released player.
        while (true) {
            if (i >= length) {
                stackTraceElement = null;
                break;
            }
            stackTraceElement = stackTrace[i];
            if (kotlin.text.StringsKt.contains(stackTraceElement.getClassName(), "Listener", false)) {
                break;
            }
            i++;
        }
        AdLog.logError(TAG, ((stackTraceElement != null ? stackTraceElement.getMethodName() : null) + ": already released"), null);
        return false;
    }

    /**
     * Takes a snapshot of the load and completion counters at call time. A null creative leaves
     * every ad field of the event null. A null error leaves both the message and the stack text
     * null. When an error is present, only its first two stack frames are kept, joined by
     * newlines.
     */
    public final void dispatchEvent(AdEventKind eventKind, AdResult creative, Throwable error) {
        AdCounters counters = this.adCounters;
        int loadAttempts = counters.loadAttempts;
        int adsCompleted = counters.adsCompleted;
        Boolean skippable = creative != null ? creative.skippable : null;
        String adId = creative != null ? creative.adId : null;
        String creativeId = creative != null ? creative.creativeId : null;
        String message = error != null ? error.getMessage() : null;
        StackTraceElement[] stackTrace;
        Sequence frames;
        Sequence firstFrames;
        String stackText;
        if (error != null && (stackTrace = error.getStackTrace()) != null && (frames = ArrayHelpers.asSequence(stackTrace)) != null
                && (firstFrames = SequenceHelpers.take(frames, 2)) != null) {
            stackText = SequenceHelpers.joinToString(firstFrames, "\n", null, 62);
        } else {
            stackText = null;
        }
        AdEvent event = new AdEvent(eventKind, adId, creativeId, this.adType, loadAttempts, adsCompleted, skippable, message, stackText, creative != null ? creative.url : null, creative != null ? creative.adSystem : null, creative != null ? creative.adTitle : null);
        this.mediaEvents.emit(event);
    }

    /**
     * Order matters here. The player's own scope is cancelled first, which stops the onInitialized
     * task. Next a release task is queued on the session's semaphore scope on the main dispatcher,
     * the four queue handles are cancelled, and the session's scope is cancelled. A final
     * QueueReleaseTask is queued on the semaphore scope, which is not cancelled, so both queued
     * tasks can still run. released is not checked first, so a second call repeats every step.
     */
    @Override
    public final void release() {
        AdLog.logInfo(TAG, "release() called");
        CoroutineScopeKt.cancel(this.scope, null);
        MediaQueueController mediaQueueController = this.adSession;
        TaskScope sessionScope = mediaQueueController.semaphore;
        UiDispatcher mainDispatcher = Dispatchers.getMain();
        BuildersKt.launch(sessionScope, mainDispatcher, CoroutineStart.DEFAULT, new SuspendLambdaTask(mediaQueueController, null, 13));
        mediaQueueController.highQueue.handle.cancel();
        mediaQueueController.pipeline.handle.cancel();
        mediaQueueController.mediumQueue.handle.cancel();
        mediaQueueController.lowQueue.handle.cancel();
        CoroutineScopeKt.cancel(mediaQueueController.scope, null);
        BuildersKt.launch(mediaQueueController.semaphore, mainDispatcher, CoroutineStart.DEFAULT, new QueueReleaseTask(mediaQueueController, null, 2));
        this.released = true;
    }

    @Override
    public final void start() {
        if (TAG != null) {
            LogSink sink = AdLog.sink;
        }
        Boolean value = Boolean.TRUE;
        MutableStateCell playing = this.playingState;
        // Only the playingState cell changes; playback is expected to react to that cell, since
        // nothing is called on the session directly.
        playing.updateState(null, value);
    }

    @Override
    public final void stop() {
        if (TAG != null) {
            LogSink sink = AdLog.sink;
        }
        Boolean value = Boolean.FALSE;
        MutableStateCell playing = this.playingState;
        playing.updateState(null, value);
    }

    @Override
    public final VideoSizeProvider getBuffering() {
        return this.bufferingState;
    }

    @Override
    public final MutableStateCell getRequests() {
        return this.requestState;
    }

    static {
        // The simple class name serves as the log tag for every AdLog call in this class.
        TAG = ReflectionHelper.factory.classOf(CreativeAdPlayer.class).simpleName();
        JAVASCRIPT_MIME_TYPES = ArrayHelpers.setOf(new String[]{"application/ecmascript", "application/javascript", "application/x-ecmascript", "application/x-javascript", "text/ecmascript", "text/javascript", "text/javascript1.0", "text/javascript1.1", "text/javascript1.2", "text/javascript1.3", "text/javascript1.4", "text/javascript1.5", "text/jscript", "text/livescript", "text/x-ecmascript", "text/x-javascript"});
    }
}
