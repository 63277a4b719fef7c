/*
 * Routes ad-player events to an AdPlaybackController through one coroutine lambda class that plays
 * three roles chosen by tag. Tag 0 handles AdRequestBase events through the owner's playerState,
 * tag 1 handles UnwrapState events through requestQueue, and any other tag handles EventRecord
 * events through eventSink. A caller invokes an instance with an event and a continuation. invoke
 * calls create to build a fresh instance with the same tag that holds the event in data, then runs
 * invokeSuspend on it. invokeSuspend matches the event type, logs, and changes controller state or
 * dispatches an AdEventKind mostly after checkNotReleased returns true; no branch suspends, and
 * each returns Unit.
 */
package valvovia;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AdEventSuspendLambda extends CoroutineLambda implements Function2 {
    /**
     * Event for one invocation. Only instances built by create get it set, and invokeSuspend reads
     * it once, casting it to the type that matches tag.
     */
    public Object data;
    /**
     * Selects the role: 0, 1, or any other value for the EventRecord path. It is fixed at
     * construction and copied into every instance that create makes.
     */
    public final int tag;
    /**
     * Controller whose playerState, requestQueue or eventSink each branch uses, depending on tag.
     */
    public final MediaQueueController owner;

    public AdEventSuspendLambda(MediaQueueController bannerEventController, Continuation continuation, int i) {
        super(2, continuation);
        this.tag = i;
        this.owner = bannerEventController;
    }

    /**
     * Builds a new instance instead of storing obj on this one, so each call gets its own data
     * slot. The branches differ only in the tag passed on, and any tag other than 0 or 1 becomes
     * 2.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.tag;
        MediaQueueController queueController = this.owner;
        switch (i) {
            case 0:
                AdEventSuspendLambda suspendLambda0 = new AdEventSuspendLambda(queueController, continuation, 0);
                suspendLambda0.data = obj;
                return suspendLambda0;
            case 1:
                AdEventSuspendLambda suspendLambda1 = new AdEventSuspendLambda(queueController, continuation, 1);
                suspendLambda1.data = obj;
                return suspendLambda1;
            default:
                AdEventSuspendLambda suspendLambda2 = new AdEventSuspendLambda(queueController, continuation, 2);
                suspendLambda2.data = obj;
                return suspendLambda2;
        }
    }

    /**
     * Casts the event to the type for this tag, so an event of another type fails with
     * ClassCastException before any handling runs. The new instance is resumed with Unit.
     */
    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch(this.tag) {
            case 0: {
                return ((AdEventSuspendLambda) this.create((AdRequestBase) obj, ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((AdEventSuspendLambda) this.create(((UnwrapState) obj), ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((AdEventSuspendLambda) this.create(((EventRecord) obj), ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    /**
     * The tag was copied by create from the lambda that built this instance, so the copy follows
     * the same branch as that lambda.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        int tag = this.tag;
        MediaQueueController queueController = this.owner;
        switch(tag) {
            case 0: {
                DelegateAdapter bannerEvenDelegate = queueController.playerState;
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure runs on the resume value before the event is read; invoke always
                // passes Unit here.
                CoroutineUtils.throwOnFailure(obj);
                AdRequestBase event = (AdRequestBase) this.data;
                // Event types not matched by this chain have no effect, and the branch still
                // returns Unit.
                if(event instanceof AdPreparedEvent) {
                    bannerEvenDelegate.onAdPrepared(false);
                }
                else if(event instanceof AdRequestEvent) {
                    AdResult ad = ((AdRequestEvent)event).adData;
                    AppUtils2.logInfo(AdPlaybackController.TAG, "onAdRequest() called with: adData = " + ad);
                    ((AdPlaybackController)bannerEvenDelegate.delegate).checkNotReleased();
                }
                else if(event instanceof AdRequestErrorEvent) {
                    String vast = ((AdRequestErrorEvent)event).vastUrl;
                    Throwable cause = ((AdRequestErrorEvent)event).error;
                    AppUtils2.logError(AdPlaybackController.TAG, "onAdRequestError() called with: vastUrl = " + vast, cause);
                    AdPlaybackController playbackController = (AdPlaybackController)bannerEvenDelegate.delegate;
                    // The failure is recorded and reported only while the controller is not
                    // released. The reported AdResult carries just the VAST URL, and the original
                    // cause is passed beside it.
                    if(playbackController.checkNotReleased()) {
                        // requestState is set to FALSE before the Error dispatch, so anything
                        // reacting to that event already sees FALSE.
                        playbackController.requestState.updateState(null, Boolean.FALSE);
                        playbackController.dispatchEvent(AdEventKind.Error, new AdResult(null, vast, null, null, null, null, null, null, null, null, null, null, null, null, 16381), cause);
                    }
                }
                else if(event instanceof AdsBlockCompletedEvent) {
                    bannerEvenDelegate.onAdsBlockCompleted();
                }
                else if(event instanceof AdsBlockStartedEvent) {
                    AppUtils2.logInfo(AdPlaybackController.TAG, "onAdsBlockStarted() called");
                    ((AdPlaybackController)bannerEvenDelegate.delegate).checkNotReleased();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SeriesPlayerPresenter seriesMediaQueue = queueController.requestQueue;
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoroutineUtils.throwOnFailure(obj);
                UnwrapState event = (UnwrapState) this.data;
                if(event instanceof CreativeLoadedEvent) {
                    AdPlaybackController playbackController = (AdPlaybackController)seriesMediaQueue.target;
                    AdResult ad = ((CreativeLoadedEvent)event).ad;
                    AppUtils2.logInfo(AdPlaybackController.TAG, "onCreativeLoaded() called with: ad = " + ad);
                    if(playbackController.checkNotReleased()) {
                        playbackController.dispatchEvent(AdEventKind.CreativeLoaded, ad, null);
                    }
                }
                else if(event instanceof PlaybackEndedEvent) {
                    // Playback end is handled by the presenter itself rather than by the
                    // controller.
                    seriesMediaQueue.onPlaybackEnded(((PlaybackEndedEvent)event).player);
                }
                else if(event instanceof AdLoadedEvent) {
                    AdPlaybackController playbackController = (AdPlaybackController)seriesMediaQueue.target;
                    AdResult ad = ((AdLoadedEvent)event).ad;
                    String logTag = AdPlaybackController.TAG;
                    ad.toString();
                    if(logTag != null) {
                        ReferenceHolder logSink = AppUtils2.logSink;
                    }
                    if(playbackController.checkNotReleased()) {
                        playbackController.dispatchEvent(AdEventKind.Loaded, ad, null);
                    }
                }
                else if(!(event instanceof IgnoredAdEvent)) {
                    if(event instanceof NoBannerEvent) {
                        AdResult ad = ((NoBannerEvent)event).ad;
                        AppUtils2.logError(AdPlaybackController.TAG, "onGotNoBannerWhileUnwrap() called with: ad = " + ad, null);
                        ((AdPlaybackController)seriesMediaQueue.target).checkNotReleased();
                    }
                    else if(event instanceof MainVastPreparedEvent) {
                        AdResult ad = ((MainVastPreparedEvent)event).ad;
                        String logTag = AdPlaybackController.TAG;
                        ad.toString();
                        if(logTag != null) {
                            ReferenceHolder logSink = AppUtils2.logSink;
                        }
                        ((AdPlaybackController)seriesMediaQueue.target).checkNotReleased();
                    }
                    else if(event instanceof StartPlayingAdEvent) {
                        AdPlaybackController playbackController = (AdPlaybackController)seriesMediaQueue.target;
                        AdResult ad = ((StartPlayingAdEvent)event).ad;
                        String logTag = AdPlaybackController.TAG;
                        AppUtils2.logInfo(logTag, "onStartPlayingAd() called with: ad = " + ad);
                        boolean notReleased = playbackController.checkNotReleased();
                        StateCell bufferingState = playbackController.bufferingState;
                        if(notReleased) {
                            // currentAd is stored here so a later SkipEvent can report this ad.
                            // Until it is set, the Skip branch logs an error instead of
                            // dispatching.
                            playbackController.currentAd = ad;
                            // positionState gets a non-null value, which is what the time-update
                            // branch checks before it accepts progress.
                            playbackController.positionState.updateState(null, ChannelSender.INSTANCE);
                            String contentType = ad.contentType;
                            // A null content type counts as not JavaScript. A type in
                            // JAVASCRIPT_MIME_TYPES sets buffering to TRUE and launches
                            // AdControllerLambda with tag 0 in the controller's scope. Any other
                            // type only sets buffering to FALSE.
                            if((contentType == null ? false : AdPlaybackController.JAVASCRIPT_MIME_TYPES.contains(contentType))) {
                                bufferingState.updateState(null, Boolean.TRUE);
                                if(logTag != null) {
                                    ReferenceHolder logSink = AppUtils2.logSink;
                                }
                                BuildersKt.launch(playbackController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdControllerLambda(playbackController, null, 0));
                            }
                            else {
                                bufferingState.updateState(null, Boolean.FALSE);
                            }
                            // Clearing durationState means the first time update for this ad
                            // always finds no previous value and counts as a change.
                            playbackController.durationState.setValue(null);
                            // Counts each start that passed checkNotReleased; released controllers
                            // are not counted.
                            playbackController.adCounters.startCount++;
                            playbackController.dispatchEvent(AdEventKind.Start, ad, null);
                        }
                    }
                    else if(event instanceof TrackingFailedEvent) {
                        AdResult ad = ((TrackingFailedEvent)event).ad;
                        Throwable cause = ((TrackingFailedEvent)event).error;
                        AppUtils2.logError(AdPlaybackController.TAG, "onTrackingFailed() called with: ad = " + ad, cause);
                        ((AdPlaybackController)seriesMediaQueue.target).checkNotReleased();
                    }
                    else if(event instanceof BufferStartEvent) {
                        if(AdPlaybackController.TAG != null) {
                            ReferenceHolder logSink = AppUtils2.logSink;
                        }
                        ((AdPlaybackController)seriesMediaQueue.target).checkNotReleased();
                    }
                    else if(event instanceof ClickTrackingEvent) {
                        AdPlaybackController playbackController = (AdPlaybackController)seriesMediaQueue.target;
                        if(AdPlaybackController.TAG != null) {
                            ReferenceHolder logSink = AppUtils2.logSink;
                        }
                        if(playbackController.checkNotReleased()) {
                            playbackController.dispatchEvent(AdEventKind.ClickTracking, null, null);
                        }
                    }
                    else if(event instanceof SkipEvent) {
                        AdPlaybackController playbackController = (AdPlaybackController)seriesMediaQueue.target;
                        String logTag = AdPlaybackController.TAG;
                        if(playbackController.checkNotReleased()) {
                            AdResult ad = playbackController.currentAd;
                            if(ad == null) {
                                AppUtils2.logError(logTag, "onSkip: playingAd is null", null);
                            }
                            else {
                                // started is set before the Skip event goes out, so listeners of
                                // that event already see it as true.
                                playbackController.started = true;
                                playbackController.dispatchEvent(AdEventKind.Skip, ad, null);
                            }
                        }
                    }
                    else if(event instanceof AdErrorEvent) {
                        AdResult ad = ((AdErrorEvent)event).ad;
                        Throwable cause = ((AdErrorEvent)event).error;
                        AppUtils2.logError(AdPlaybackController.TAG, "onAdError() called with: ad = " + ad, cause);
                        AdPlaybackController playbackController = (AdPlaybackController)seriesMediaQueue.target;
                        if(playbackController.checkNotReleased()) {
                            // The ad and cause come straight from the event, not from currentAd.
                            playbackController.dispatchEvent(AdEventKind.Error, ad, cause);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                DelegatingAdapter eventSinkAdapter = queueController.eventSink;
                Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                CoroutineUtils.throwOnFailure(obj);
                EventRecord event = (EventRecord) this.data;
                if(event instanceof MuteChangedEvent) {
                    boolean muted = ((MuteChangedEvent)event).muted;
                    AdPlaybackController playbackController = (AdPlaybackController)eventSinkAdapter.delegate;
                    if(AdPlaybackController.TAG != null) {
                        ReferenceHolder logSink = AppUtils2.logSink;
                    }
                    // Nothing changes on a released controller; even the buffering flag is left as
                    // it was.
                    if(playbackController.checkNotReleased()) {
                        boolean unmuted = !muted;
                        StateCell bufferingState = playbackController.bufferingState;
                        Object value;
                        Boolean previous;
                        // swap in the new flag atomically, keeping the previous one
                        do {
                            value = bufferingState.getValue();
                            previous = (Boolean)value;
                        } while(!bufferingState.compareAndSet(value, unmuted));
                        boolean wasBuffering = previous;
                        // Launches only on a false-to-true change. With previous FALSE and
                        // muted=false, TRUE is stored and the lambda launches. A second unmute
                        // finds TRUE and launches nothing. A mute stores FALSE.
                        if(!muted && !wasBuffering) {
                            if(AdPlaybackController.TAG != null) {
                                ReferenceHolder logSink = AppUtils2.logSink;
                            }
                            BuildersKt.launch(playbackController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdControllerLambda(playbackController, null, 0));
                        }
                    }
                }
                else if(event instanceof PauseEvent) {
                    if(AdPlaybackController.TAG != null) {
                        ReferenceHolder logSink = AppUtils2.logSink;
                    }
                    ((AdPlaybackController)eventSinkAdapter.delegate).checkNotReleased();
                }
                else if(event instanceof ResumeEvent) {
                    if(AdPlaybackController.TAG != null) {
                        ReferenceHolder logSink = AppUtils2.logSink;
                    }
                    ((AdPlaybackController)eventSinkAdapter.delegate).checkNotReleased();
                }
                else if(event instanceof TimeUpdateEvent) {
                    int seconds = ((TimeUpdateEvent)event).seconds;
                    AdPlaybackController playbackController = (AdPlaybackController)eventSinkAdapter.delegate;
                    // A null positionState is treated as no playing ad, so the update is logged
                    // and dropped before checkNotReleased is consulted.
                    if(playbackController.positionState.getValue() == null) {
                        AppUtils2.logError(AdPlaybackController.TAG, "onTimeUpdate: playingAd is null", null);
                    }
                    else if(playbackController.checkNotReleased()) {
                        DurationCompanion companion = DurationValue.Companion;
                        // The whole-second count becomes a duration; for example, seconds=7 gives
                        // a 7-second value.
                        long progress = DurationUtils.toDuration(seconds, DurationUnitKind.SECONDS);
                        StateCell durationState = playbackController.durationState;
                        Object value;
                        DurationValue previous;
                        do {
                            value = durationState.getValue();
                            previous = (DurationValue)value;
                        } while(!durationState.compareAndSet(value, new DurationValue(progress)));
                        // Detects a change by raw value. With 7 seconds stored, a second update of
                        // 7 finds equal raw values and skips this block. The first update after a
                        // start finds null.
                        if(previous == null || progress != previous.rawValue) {
                            String logTag = AdPlaybackController.TAG;
                            "onTimeUpdate: playingAdProgress changed to ".concat(DurationValue.format(progress));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
