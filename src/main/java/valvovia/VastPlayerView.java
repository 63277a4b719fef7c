/*
 * Android FrameLayout that plays one VAST ad. It inflates a player layer and exposes the ad's
 * model fields through getters that take a continuation. setup must run first, because it stores
 * the VastVideoModel, builds the AdPlayerController and picks the overlay; before that, most
 * getters return null and the playback calls do nothing. showAd attaches the overlay and runs the
 * controller task on the main dispatcher, event methods report to the trackers in AdConfig, and
 * release tears down the controller, the overlay and this view's coroutines. stateFlow starts idle
 * and is only exposed through the read-only state.
 */
package valvovia;

import androidx.core.view.ViewKt;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.valvoro.ctc_android_adsdk.PlayerLayerView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class VastPlayerView extends FrameLayout implements VastPlayerCallbacks, AdProvider, CoroutineScopeOwner {

    public static final int STATE_IDLE = 0;

    public final PlayerLayerView playerLayer;
    public VastVideoModel adData;
    /**
     * Set in setup from the model's creativeDuration in seconds, truncated to whole milliseconds.
     * For example, 15.5 becomes 15500 and 0.0004 becomes 0.
     */
    public int durationMillis;
    /**
     * Starts at AdIdleState, and showAd sets it back to idle before each run. Outside code sees it
     * only through state.
     */
    public final MutableStateHolder stateFlow = StateHolders.create(AdIdleState.INSTANCE);
    public final ReadOnlyStateHolder state = StateViews.readOnly(stateFlow);
    public VastOverlayView adView;
    public final DelayedReset touchHandler;
    public int position;

    /**
     * Job for the VastViewTask started in the constructor; waitForPlayback waits on it.
     */
    public final DeferredTask collectJob;

    public AdConfig adConfig;

    public AdPlayerController playbackController;

    /**
     * Primary dispatcher plus a Job owned by this view. Coroutines launched with this view as
     * scope run in it, and release cancels it.
     */
    public final CoroutineContext context;
    public boolean resumeOnFocus;

    public final AdViewCallback trackingFailedListener;

    public VastPlayerView(Context context) {
        super(context, null, 0);

        JobHandle job = JobKt.Job(null);
        this.context = AppDispatchers.primary.plus(job);
        touchHandler = new DelayedReset(context, 12);

        // The constructor's collecting task gets its own scope, on the io dispatcher with a Job
        // separate from the one in context.
        ScopeHandle scope = Scopes.of(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(JobKt.Job(null), WorkDispatchers.io));

        // The third argument attaches the inflated layout straight to this FrameLayout, so
        // player_layer can be found right after.
        LayoutInflater.from(context).inflate(R.layout.view_vast_v, this, true);
        playerLayer = findViewById(R.id.player_layer);
        trackingFailedListener = new AdViewCallback(this, 1);
        LaunchMode defaultMode = LaunchMode.DEFAULT;
        collectJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VastViewTask(this, null, 4));
    }

    public final QuadFunction getOnTrackingFailed() {
        return trackingFailedListener;
    }

    /**
     * Returns the model's contentType, or null before setup.
     */
    @Override
    public final Object getAdTitle(ResumableContinuation $completion) {
        VastVideoModel data = adData;
        return data != null ? data.contentType : null;
    }

    /**
     * index is kept in position and later sent with every event. When AdConfig has no overlay
     * factory, or the factory returns null, a default VastOverlayView is built on this view's
     * context. params of another type leave adConfig null, which turns off all tracker and handler
     * callbacks.
     */
    @Override
    public final Object setup(Object info, AdParams params, int index, SuspendCallback $completion) {
        VastVideoModel model = (VastVideoModel) info;
        adData = model;
        durationMillis = (int) (model.creativeDuration * 1000.0);
        playbackController = new AdPlayerController(this);
        AdConfig config = params instanceof AdConfig ? (AdConfig) params : null;
        adConfig = config;
        Function0 factory;
        VastOverlayView overlay;
        if (config == null || (factory = config.overlayFactory) == null
                || (overlay = (VastOverlayView) factory.invoke()) == null) {
            overlay = new VastOverlayView(Objects.requireNonNull(getContext()));
        }
        adView = overlay;
        overlay.setActionListener(this);
        position = index;
        return Unit.INSTANCE;
    }

    /**
     * Returns a one-element list holding this view.
     */
    @Override
    public final Object getSubtitles(ResumableContinuation $completion) {
        return kotlin.collections.CollectionsKt.listOf(this);
    }

    @Override
    public final Object getMediaUrl(ResumableContinuation $completion) {
        VastVideoModel data = adData;
        return data != null ? data.videoUrl : null;
    }

    @Override
    public final Object getDescription(ResumableContinuation $completion) {
        VastVideoModel data = adData;
        return data != null ? data.vastUrl : null;
    }

    /**
     * Scans the model's extensions and returns the source of the first ScriptItem. It returns null
     * when there is none or before setup.
     */
    @Override
    public final Object getTrackingUrl(ResumableContinuation $completion) {
        VastVideoModel data = adData;
        if (data != null) {
            for (Object ext : data.extensions) {
                if (ext instanceof ScriptItem) {
                    return ((ScriptItem) ext).source;
                }
            }
        }
        return null;
    }

    /**
     * Returns the model's isAdPod flag, or null before setup.
     */
    @Override
    public final Object getSkippable(ResumableContinuation $completion) {
        VastVideoModel data = adData;
        return data != null ? data.isAdPod : null;
    }

    @Override
    public final Object getDuration(ResumableContinuation $completion) {
        return durationMillis;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public StateSource getState() {
        return state;
    }

    @Override
    public final Object startPlayback(SuspendCallback $completion) {
        AdPlayerController ctrl = playbackController;
        if (ctrl != null) ctrl.finishAd();
        return Unit.INSTANCE;
    }

    /**
     * Passes the coroutine suspension marker up unchanged, so the caller suspends until collectJob
     * completes; otherwise it finishes with Unit.
     */
    @Override
    public final Object waitForPlayback(ResumableContinuation $completion) {
        Object result = collectJob.awaitResult($completion);
        return result == SuspendState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    /**
     * The overlay is first detached from any earlier parent, because Android will not add a view
     * that already has a parent. This lets showAd run again on the same overlay.
     */
    @Override
    public final Object showAd(long token, int userId, ResumableContinuation $completion) {
        if (adView != null && adView.getView() != null) {
            ViewGroup parent = (ViewGroup) (adView != null && adView.getView() != null ? adView.getView().getParent() : null);
            if (parent != null) {
                parent.removeView(adView != null ? adView.getView() : null);
            }
        }

        addView(adView != null ? adView.getView() : null);

        AdPlayerController controller = playbackController;
        if (controller != null) {
            VastPlayerView owner = (VastPlayerView) controller.presenter;
            MutableStateHolder ownerState = owner.stateFlow;
            // Playback state goes back to idle before the controller task starts, so observers
            // don't see the previous run's state.
            ownerState.updateState(null, AdIdleState.INSTANCE);
            TaskDispatcher dispatcher = AppDispatchers.primary;
            // The controller task runs on the main dispatcher inside the owner's scope. Waiting
            // for it may suspend, and in that case the marker is returned as is.
            Object result = BuildersKt.launch(owner, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new AdControllerTask(controller, owner, null, 3)).awaitCompletion($completion);
            if (result == SuspendState.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object getErrorMessage(ResumableContinuation $completion) {
        VastVideoModel data = adData;
        return data != null ? data.bannerId : null;
    }

    /**
     * Collects a snapshot of the current ad for an event: model fields, the configured ad system,
     * the first ScriptItem source as the tracking URL, the position from setup and the current
     * AdCounters.sequence value. The fields are null before setup, and error and extra come from
     * the caller.
     */
    public final AdResult createEventData(Integer extra, String error) {
        VastVideoModel data = adData;
        ScriptItem tracking = null;

        if (data != null) {
            for (Object item : data.extensions) {
                if (item instanceof ScriptItem) {
                    tracking = (ScriptItem) item;
                    break;
                }
            }
        }

        VastVideoModel localData = adData;
        String adId = localData != null ? localData.adId : null;
        String vast = localData != null ? localData.vastUrl : null;
        String adSystem = adConfig != null ? adConfig.adSystem : null;
        String videoUrl = localData != null ? localData.videoUrl : null;
        String contentType = localData != null ? localData.contentType : null;
        String bannerId = localData != null ? localData.bannerId : null;
        String trackingUrl = tracking != null ? tracking.source : null;
        Boolean isAdPod = localData != null ? localData.isAdPod : null;
        int countVal = AdCounters.sequence.get();
        int posVal = position;
        return new AdResult(adId, vast, adSystem, videoUrl, contentType, bannerId, error, extra, null,
                trackingUrl, isAdPod, Integer.valueOf(posVal), Integer.valueOf(countVal), null, 8448);
    }

    /**
     * The action tracker hears about every call once adConfig is set. The event handler runs only
     * when the controller is playing and either type is not 1 or the controller is muted. For
     * example, type 1 while playing unmuted reaches only the tracker, and type 2 while playing
     * reaches both.
     */
    public final void dispatchEvent(int type) {
        AdConfig cfg = adConfig;
        if (cfg != null && cfg.actionTracker != null) {
            cfg.actionTracker.onEvent(AdActionEvent.INSTANCE);
        }

        AdPlayerController ctrl = playbackController;
        if (ctrl == null) return;

        if (ctrl.playing && (type != 1 || ctrl.muted)) {
            VastPlayerView owner = (VastPlayerView) ctrl.presenter;
            AdConfig config = owner.adConfig;
            if (config != null) {
                Function1 handler = config.eventHandler;
                if (handler != null) {
                    handler.invoke(new AdEventAction(type, ctrl, owner));
                }
            }
        }
    }

    /**
     * Tells the resume tracker, fires controller tracker 12 and turns playback on in the player
     * layer. Hiding the play button afterwards undoes what losing focus showed.
     */
    public final void resumePlayback() {
        AdConfig cfg = adConfig;
        if (cfg != null && cfg.resumeTracker != null) {
            cfg.resumeTracker.onEvent(AdResumedEvent.INSTANCE);
        }

        AdPlayerController ctrl = playbackController;
        if (ctrl != null) {
            ctrl.fireTrackers(12);
            PlayerLayerView view = (PlayerLayerView) ctrl.playerView;
            if (view != null) {
                AdMediaPlayer player = view.j;
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
                view.setPlaying(true);
            }
        }

        if (adView != null) {
            ViewKt.setVisible(adView.playButton, false);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        AdConfig cfg = adConfig;
        if (cfg != null && cfg.keyTracker != null) {
            // The key only goes to the tracker here; the event still reaches the default handling,
            // and its return value is what the caller gets.
            cfg.keyTracker.onKey(new KeyPressed(keyCode, event));
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus is lost, the player layer is called and the play button is shown, and that
        // ends the method. Focus coming back starts VastFocusTask in this view's scope, but only
        // when resumeOnFocus is set.
        if (!hasFocus) {
            playerLayer.d();
            if (adView != null) {
                ViewKt.setVisible(adView.playButton, true);
                return;
            }
            return;
        }

        if (resumeOnFocus) {
            BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VastFocusTask(this, null, 5));
        }
    }

    /**
     * Releases the player, detaches the overlay and resets the touch handler. Then it cancels the
     * children of this view's Job and the Job itself, so coroutines launched with this view as
     * scope stop, and further launches in it are cancelled at once.
     */
    @Override
    public final void release() {
        if (playbackController != null) {
            playbackController.releasePlayer();
        }

        if (adView != null && adView.getView() != null) {
            ViewGroup parent = (ViewGroup) (adView != null && adView.getView() != null ? adView.getView().getParent() : null);
            if (parent != null) {
                parent.removeView(adView != null ? adView.getView() : null);
            }
        }

        touchHandler.reset();
        JobKt.cancelChildren(getCoroutineContext(), null);
        JobKt.cancel(getCoroutineContext(), null);
    }
}
