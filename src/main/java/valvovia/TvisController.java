/*
 * Connects a VideoSessionLoader to a video view and to video-start and visibility flows, all
 * inside one coroutine scope on the main immediate dispatcher. The constructor validates the url,
 * creates the client, launches collectors on the started flow and on the view's layout-size flow,
 * and derives stateFlow from visibleFlow. stop() cancels that scope, posts client teardown to the
 * main thread and clears started; collectors are launched only in the constructor, so a stopped
 * controller does not resume them.
 */
package valvovia;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.FlowKt;

public final class TvisController {
  public static final String TAG =
      f8a.a.b(TvisController.class).v();
  public boolean started;
  public final i68 mutex;
  public final SharedFlowEmitter visibilityState;
  public final SharedFlowEmitter connectionState;
  public final VideoSessionLoader tvisClient;
  public final CoroutineContext2 scope;
  public final AdsEventChannel visibleFlow;
  public final VisibilityStateFlow stateFlow;

  public TvisController(
      String url,
      TvisConfig tvisConfig,
      View videoView,
      AdsEventChannel videoStartedFlow,
      i68 videoStartedMutex,
      SharedFlowEmitter visibilityState,
      SharedFlowEmitter connectionState) {
    // Throws NullPointerException on a null url before the blank check runs.
    url.getClass();
    this.mutex = videoStartedMutex;
    this.visibilityState = visibilityState;
    this.connectionState = connectionState;
    System.getProperty("http.agent");
    TvisClientCallback clientCallback = new TvisClientCallback(this);
    IndexedCallback clientAction = new IndexedCallback(this, 19);
    // Empty or whitespace-only urls are rejected, with NullPointerException rather than
    // IllegalArgumentException.
    if (kotlin.text.StringsKt.isBlank(url)) {
      throw new NullPointerException("Tvis url is null or empty");
    }
    VideoSessionLoader tvisClient =
        new VideoSessionLoader(tvisConfig, url, clientCallback, clientAction);
    this.tvisClient = tvisClient;
    ParentJob context = JobKt.Job(null);
    DispatcherHandle contextFactory = bv2.a;
    // A fresh Job lets stop() cancel every collector at once; Main.immediate runs them on the main
    // thread without redispatching when already there.
    this.scope =
        CoroutineScopeKt.CoroutineScope(
            kotlin.coroutines.CoroutineContext.DefaultImpls.plus(context, Dispatchers.getMain().immediate));
    // Visibility starts false, so stateFlow reports not visible until a collector updates it.
    this.visibleFlow = AppUtils3.wrapNullable(Boolean.FALSE);
    "Created with tvisUrl = ".concat(TvisUrl.describe(url));
    if (TAG != null) {
      LogTarget logTarget = ChannelSender.logTarget;
    }
    FlowTransform startedFlow = new FlowTransform(videoStartedFlow, 9);
    ControllerFlowBlock startedCollector = new ControllerFlowBlock(this, null, 0);
    // Collector variant 0 reacts to video-start events from videoStartedFlow.
    FlowKt.launchIn(new CatchUpFlow(startedFlow, startedCollector, 1), this.scope);
    // Flow of the video view's layout size, buffered and adapted before collection.
    u85 delayPlayback =
        FeedNavigator.adapt(
            ResponseConverter.buffered(
                ComposeHelpers.createChannelFlow(
                    new LayoutSizeWaiter(videoView, null, 0)),
                -1));
    ControllerFlowBlock layoutCollector = new ControllerFlowBlock(this, null, 1);
    // Collector variant 1 reacts to layout-size updates from the video view.
    FlowKt.launchIn(
        new CatchUpFlow(delayPlayback, layoutCollector, 1), this.scope);
    // Shares the mapped visibility in scope with StartStrategy.standard and false as the initial
    // value.
    VisibilityStateFlow mappedVisibilityState =
        BillingErrorMapper.toState(
            FlowOperators.mapWith(this.visibleFlow, new VisibilityMapper(this, null)),
            this.scope,
            StartStrategy.standard,
            Boolean.FALSE);
    this.stateFlow = mappedVisibilityState;
  }

  public final void stop() {
    if (TAG != null) {
      LogTarget logTarget = ChannelSender.logTarget;
    }
    // Cancelling the scope first stops all collectors before the client is torn down.
    CoroutineScopeKt.cancel(this.scope, null);
    VideoSessionLoader videoSessionLoader = this.tvisClient;
    videoSessionLoader
        .getClass();
    // Teardown is posted to the main looper so it runs on the main thread whichever thread calls
    // stop().
    new Handler(Looper.getMainLooper()).post(new TvisClientTask(videoSessionLoader, 0));
    // The loader is itself a coroutine scope, so its own coroutines are cancelled as well.
    CoroutineScopeKt.cancel(videoSessionLoader, null);
    this.started = false;
  }
}
