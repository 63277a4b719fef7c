package valvovia;

import android.content.Context;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.AdPodInfoImpl;

import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Adapts the ad player calls to an AdQueueController. At most one ad is current and later loads
 * wait in pendingAds. Callbacks are kept in a LinkedHashSet, so they are notified in the order
 * they were added and a repeated add has no effect.
 */
public final class VideoAdPlayerImpl implements AdVideoPlayer {
  public static final String TAG = ReflectionFactory.factory.classOf(VideoAdPlayerImpl.class).simpleName();
  public static final long INTERVAL;
  public boolean flag;
  public final Invokable getCurrentPosition;
  public final Invokable isPlaying;
  public final TimelineSource getCurrentTimeline;
  public final AdEventMapper adPlaybackStateStore;
  public final ScopeHandle scope;
  public final LinkedHashSet callbacks;
  public final AdQueueController adLoader;

  static {
    TimeSpanCompanion companion = TimeSpan.companion;
    INTERVAL = TimeSpans.of(100, TimeSpanUnit.MILLISECONDS);
  }

  public VideoAdPlayerImpl(AdLoadContinuation preloadController, StateHolder videoViewFlow, AdEventListener videoStartListener, Invokable getCurrentPosition, Invokable isPlaying, TimelineSource getCurrentTimeline, AdEventMapper adPlaybackStateStore, Context context) {
    this.getCurrentPosition = getCurrentPosition;
    this.isPlaying = isPlaying;
    this.getCurrentTimeline = getCurrentTimeline;
    this.adPlaybackStateStore = adPlaybackStateStore;
    JobHandle job = CoroutineBuilders.newJob();
    AppDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
    // The scope has its own job on the main immediate dispatcher, so release() can cancel every
    // task launched below without touching other scopes.
    this.scope = Coroutines.createScope(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(job, MainDispatchers.main.immediate));
    this.callbacks = new LinkedHashSet<>();
    this.adLoader = new AdQueueController(preloadController, videoViewFlow, context, new IndexedFunction(19));
    // Starts the three long-lived tasks of this player. They run until release() cancels the
    // scope.
    CoroutineBuilders.launch(this.scope, null, null, new VideoAdPlayerTask(this, null, 0), 3);
    SuspendTask2 startTask = new SuspendTask2(this, null, 12);
    CoroutineBuilders.launchIn(new CollectingFlow(videoStartListener, startTask, 1), this.scope);
    CoroutineBuilders.launch(this.scope, null, null, new VideoAdPlayerTask(this, null, 1), 3);
  }

  @Override
  public final void loadAd(AdPodInfoImpl podInfo, MediaInfo mediaInfo) {
    String str = TAG;
    // Only podInfo is checked here; a null mediaInfo is stored in the entry as given.
    if (podInfo == null) {
      AppUtils.logError(str, "loadAd: mediaInfo or podInfo is null", null);
      return;
    }
    podInfo.toString();
    if (str != null) {
      ChannelSender logger = AppUtils.logger;
    }
    AdEntry adEntry = new AdEntry(podInfo, mediaInfo);
    adEntry.toString();
    if (str != null) {
      ChannelSender logger = AppUtils.logger;
    }
    AdQueueController adController = this.adLoader;
    StateHolder currentAd = adController.currentAd;
    String loaderTag = AdQueueController.TAG;
    adEntry.toString();
    if (loaderTag != null) {
      ChannelSender logger = AppUtils.logger;
    }
    // Nothing is loaded yet: start this ad now, otherwise queue it
    if (currentAd.getValue() == null) {
      if (loaderTag != null) {
        ChannelSender logger = AppUtils.logger;
      }
      currentAd.replace(null, adEntry);
      // The first ad goes to the renderer at once. No play message is sent until playAd.
      adController.onLoad.invoke(adController.renderer, adEntry);
      return;
    }
    if (loaderTag != null) {
      ChannelSender logger = AppUtils.logger;
    }
    // A current ad already exists, so this one waits and does not reach the renderer here.
    adController.pendingAds.add(adEntry);
  }

  @Override
  public final void stopAd(MediaInfo mediaInfo) {
    String str = TAG;
    if (mediaInfo == null) {
      AppUtils.logError(str, "stopAd: mediaInfo is null", null);
      return;
    }
    AppUtils.logInfo(str, "VideoAdPlayer.stopAd() called with: mediaInfo.url = ".concat(mediaInfo.url));
    AdQueueController adController = this.adLoader;
    Objects.toString((AdEntry) adController.adRequests.getValue());
    // The controller drops the ad with a removal reason, whether it is current or still pending.
    adController.removeAd(mediaInfo, AdRemovalReason.INSTANCE);
  }

  @Override
  public final void removeCallback(AdPlayerCallback callback) {
    String str = TAG;
    if (callback == null) {
      AppUtils.logError(str, "removeCallback: callback is null", null);
      return;
    }
    callback.toString();
    if (str != null) {
      ChannelSender logger = AppUtils.logger;
    }
    this.callbacks.remove(callback);
  }

  @Override
  public final void playAd(MediaInfo mediaInfo) {
    String str = TAG;
    if (mediaInfo == null) {
      AppUtils.logError(str, "playAd: mediaInfo is null", null);
      return;
    }
    AppUtils.logInfo(str, "VideoAdPlayer.playAd() called with: mediaInfo.url = ".concat(mediaInfo.url));
    AdQueueController adController = this.adLoader;
    StateHolder currentAd = adController.currentAd;
    PlayerRenderer playerRenderer = adController.renderer;
    StateHolder adRequests = adController.adRequests;
    AdEntry adEntry = (AdEntry) currentAd.getValue();
    Objects.toString(adEntry);
    // This is a reference comparison. The exact MediaInfo object passed to loadAd must come back;
    // an equal but distinct instance is rejected.
    if (mediaInfo != (adEntry != null ? adEntry.mediaInfo : null)) {
      AppUtils.logError(str, "playAd: this ad is not active", null);
      return;
    }
    // If the pod is reported as already playing, the ad is dropped with the ignore reason instead
    // of being played.
    if ((Boolean) this.isPlaying.invoke(adEntry.adPodInfo)) {
      AppUtils.logInfo(str, "playAd: ignore ad " + adEntry);
      adController.removeAd(mediaInfo, AdIgnoreReason.INSTANCE);
      return;
    }
    // The ad was already requested, so this is a resume. The play message goes out only when the
    // renderer was in the playing state before play().
    if (adEntry.equals(adRequests.getValue())) {
      boolean wasPlaying = (Boolean) playerRenderer.playingState.getValue();
      playerRenderer.play();
      if (wasPlaying) {
        adEntry.toString();
        for (AdPlayerCallback callback : (LinkedHashSet<AdPlayerCallback>) this.callbacks) {
          MediaInfo info = adEntry.mediaInfo;
          ((TimeUpdateSender) callback).sendMessage(JavaScriptMessage.MsgType.play, info, null);
        }
      }
      return;
    }
    String str2 = AdQueueController.TAG;
    adEntry.toString();
    if (!adEntry.equals(adController.currentAd.getValue())) {
      AppUtils.logError(str2, "This ad is not active", null);
      return;
    }
    // On the first play the entry is marked as requested before playback starts, so a later playAd
    // takes the resume path.
    adRequests.replace(null, adEntry);
    playerRenderer.play();
  }

  @Override
  public final void pauseAd(MediaInfo mediaInfo) {
    if (mediaInfo == null) {
      AppUtils.logError(TAG, "pauseAd: mediaInfo is null", null);
      return;
    }
    AdUrlExtractor extractor = AdUrlExtractor.INSTANCE;
    AdQueueController adController = this.adLoader;
    Object value = adController.adRequests.getValue();
    // MediaInfo is matched by identity. With nothing requested or a different ad requested, the
    // call logs and changes nothing.
    if (value == null || extractor.get(value) != mediaInfo) {
      AppUtils.logError(AdQueueController.TAG, "This ad is not playing", null);
      value = null;
    }
    AdEntry adEntry = (AdEntry) value;
    if (adEntry != null) {
      PlayerRenderer playerRenderer = adController.renderer;
      if (PlayerRenderer.TAG != null) {
        ChannelSender logger = AppUtils.logger;
      }
      // Pausing only clears playWhenReady, and each callback is then sent a pause message for this
      // ad.
      playerRenderer.player.setPlayWhenReady(false);
      adEntry.toString();
      for (AdPlayerCallback callback : (LinkedHashSet<AdPlayerCallback>) this.callbacks) {
        MediaInfo info = adEntry.mediaInfo;
        ((TimeUpdateSender) callback).sendMessage(JavaScriptMessage.MsgType.pause, info, null);
      }
    }
  }

  @Override
  public final void addCallback(TimeUpdateSender callback) {
    if (TAG != null) {
      ChannelSender logger = AppUtils.logger;
    }
    // Adding a callback that is already registered does nothing.
    this.callbacks.add(callback);
  }

  @Override
  public final void release() {
    if (TAG != null) {
      ChannelSender logger = AppUtils.logger;
    }
    // Both scopes are cancelled before playback stops and the player is released. Afterwards the
    // controller holds no current, requested or pending ad.
    Coroutines.cancel(this.scope, null);
    AdQueueController adQueueController = this.adLoader;
    if (AdQueueController.TAG != null) {
      ChannelSender logger = AppUtils.logger;
    }
    Coroutines.cancel(adQueueController.scope, null);
    PlayerRenderer playerRenderer = adQueueController.renderer;
    if (PlayerRenderer.TAG != null) {
      ChannelSender logger = AppUtils.logger;
    }
    playerRenderer.stopPlayback();
    playerRenderer.player.release();
    adQueueController.adRequests.set(null);
    adQueueController.currentAd.set(null);
    adQueueController.pendingAds.clear();
  }
}
