/*
 * Implements the IMA VideoAdPlayer on top of an AdQueueController, which owns the renderer, the
 * current ad, the playing request and a queue of pending ads. loadAd starts an ad at once when
 * nothing is current and queues it otherwise. playAd acts only on the current ad's media info,
 * either resuming the renderer or recording the ad as the playing request. pauseAd and
 * getAdProgress act on the playing request. IMA callbacks are kept in an insertion-ordered set and
 * told about play and pause. Three VideoAdPlayerTask coroutines run on a main-immediate scope from
 * construction until release cancels it.
 */
package valvovia;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import androidx.media3.datasource.HttpDataSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.LinkedHashSet;
import java.util.Objects;

public final class VideoAdPlayerImpl implements VideoAdPlayer {
  public static final String TAG = Reflection.getOrCreateKotlinClass(VideoAdPlayerImpl.class).getSimpleName();
  public static final long INTERVAL;
  public boolean flag;
  public final Function1 getCurrentPosition;
  /**
   * Called with an AdPodInfo in playAd; a true result makes playAd drop the ad instead of playing
   * it.
   */
  public final Function1 isPlaying;
  public final MutableSharedFlow getCurrentTimeline;
  public final AdEventMapper adPlaybackStateStore;
  public final CoroutineScope scope;
  /**
   * Insertion-ordered, duplicate-free set of IMA callbacks; addCallback and removeCallback change
   * it, and playAd and pauseAd iterate it in registration order.
   */
  public final LinkedHashSet callbacks;
  public final AdQueueController adLoader;

  static {
    kotlin.time.Duration.Companion companion = kotlin.time.Duration.Companion;
    INTERVAL = 100L; // ms
  }

  public VideoAdPlayerImpl(HttpDataSource.Factory preloadController, Flow videoViewFlow, Flow videoStartListener, Function1 getCurrentPosition, Function1 isPlaying, MutableSharedFlow getCurrentTimeline, AdEventMapper adPlaybackStateStore, Context context) {
    this.getCurrentPosition = getCurrentPosition;
    this.isPlaying = isPlaying;
    this.getCurrentTimeline = getCurrentTimeline;
    this.adPlaybackStateStore = adPlaybackStateStore;
    // A plain Job ties the tasks together, so a failure in one child cancels the job and its
    // siblings. Main.immediate runs a launch in place when the caller is already on the main
    // thread.
    CompletableJob job = JobKt.Job(null);
    this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
    this.callbacks = new LinkedHashSet<>();
    // Listener the controller uses to start an entry: it loads the entry into the renderer.
    this.adLoader = new AdQueueController(preloadController, videoViewFlow, context, (renderer, entry) -> { renderer.load((AdEntry) entry); return Unit.INSTANCE; });
    // Three tasks, told apart by their last argument 0, 1 and 2; task 2 runs for each value
    // emitted by videoStartListener.
    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoAdPlayerTask(this, null, 0));
    VideoAdPlayerTask startTask = new VideoAdPlayerTask(this, null, 2);
    FlowKt.launchIn(FlowKt.onEach(videoStartListener, startTask), this.scope);
    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoAdPlayerTask(this, null, 1));
  }

  @Override
  public final void loadAd(AdMediaInfo mediaInfo, AdPodInfo podInfo) {
    String str = TAG;
    // Only podInfo is checked here; a null mediaInfo is still wrapped in the entry.
    if (podInfo == null) {
      Logger.logError(str, "loadAd: mediaInfo or podInfo is null", null);
      return;
    }
    podInfo.toString();
    if (str != null) {
      Logger logger = Logger.INSTANCE;
    }
    AdEntry adEntry = new AdEntry(podInfo, mediaInfo);
    adEntry.toString();
    if (str != null) {
      Logger logger = Logger.INSTANCE;
    }
    AdQueueController adController = this.adLoader;
    MutableStateFlow currentAd = adController.currentAd;
    String loaderTag = AdQueueController.TAG;
    adEntry.toString();
    if (loaderTag != null) {
      Logger logger = Logger.INSTANCE;
    }
    // Nothing is loaded yet: start this ad now, otherwise queue it
    if (currentAd.getValue() == null) {
      if (loaderTag != null) {
        Logger logger = Logger.INSTANCE;
      }
      // compareAndSet from null stores the entry only if no other entry became current since the
      // check; the listener is called in either case.
      currentAd.compareAndSet(null, adEntry);
      adController.listener.invoke(adController.renderer, adEntry);
      return;
    }
    if (loaderTag != null) {
      Logger logger = Logger.INSTANCE;
    }
    // Example: loadAd(A) then loadAd(B) makes A current and loaded, and adds B to pendingAds.
    adController.pendingAds.add(adEntry);
  }

  @Override
  public final void stopAd(AdMediaInfo mediaInfo) {
    String str = TAG;
    if (mediaInfo == null) {
      Logger.logError(str, "stopAd: mediaInfo is null", null);
      return;
    }
    Logger.logInfo(str, "VideoAdPlayer.stopAd() called with: mediaInfo.url = ".concat(mediaInfo.getUrl()));
    AdQueueController adController = this.adLoader;
    Objects.toString((AdEntry) adController.adRequests.getValue());
    // mediaInfo goes to removeAd with AdRemovalReason without first being compared to the current
    // ad.
    adController.removeAd(mediaInfo, AdRemovalReason.INSTANCE);
  }

  @Override
  public final void removeCallback(VideoAdPlayerCallback callback) {
    String str = TAG;
    if (callback == null) {
      Logger.logError(str, "removeCallback: callback is null", null);
      return;
    }
    callback.toString();
    if (str != null) {
      Logger logger = Logger.INSTANCE;
    }
    this.callbacks.remove(callback);
  }

  @Override
  public final void playAd(AdMediaInfo mediaInfo) {
    String str = TAG;
    if (mediaInfo == null) {
      Logger.logError(str, "playAd: mediaInfo is null", null);
      return;
    }
    Logger.logInfo(str, "VideoAdPlayer.playAd() called with: mediaInfo.url = ".concat(mediaInfo.getUrl()));
    AdQueueController adController = this.adLoader;
    MutableStateFlow currentAd = adController.currentAd;
    AdRenderer playerRenderer = adController.renderer;
    MutableStateFlow adRequests = adController.adRequests;
    AdEntry adEntry = (AdEntry) currentAd.getValue();
    Objects.toString(adEntry);
    // Identity comparison: the AdMediaInfo must be the same object stored by loadAd, not just an
    // equal one.
    if (mediaInfo != (adEntry != null ? adEntry.mediaInfo : null)) {
      Logger.logError(str, "playAd: this ad is not active", null);
      return;
    }
    // A true answer for the pod removes the ad with AdIgnoreReason, so the renderer is not
    // started.
    if ((Boolean) this.isPlaying.invoke(adEntry.adPodInfo)) {
      Logger.logInfo(str, "playAd: ignore ad " + adEntry);
      adController.removeAd(mediaInfo, AdIgnoreReason.INSTANCE);
      return;
    }
    // The entry is already the playing request, so this is a resume. Callbacks get onPlay only if
    // the renderer reported playing before play() was called.
    if (adEntry.equals(adRequests.getValue())) {
      boolean wasPlaying = (Boolean) playerRenderer.playingState.getValue();
      playerRenderer.play();
      if (wasPlaying) {
        adEntry.toString();
        for (VideoAdPlayerCallback callback : (LinkedHashSet<VideoAdPlayerCallback>) this.callbacks) {
          AdMediaInfo info = adEntry.mediaInfo;
          callback.onPlay(info);
        }
      }
      return;
    }
    String str2 = AdQueueController.TAG;
    adEntry.toString();
    // Checks with equals that the entry is still current before it is recorded as playing.
    if (!adEntry.equals(adController.currentAd.getValue())) {
      Logger.logError(str2, "This ad is not active", null);
      return;
    }
    // First play of the current ad: it becomes the playing request only if none is set, and the
    // renderer starts. This branch sends no onPlay.
    adRequests.compareAndSet(null, adEntry);
    playerRenderer.play();
  }

  @Override
  public final void pauseAd(AdMediaInfo mediaInfo) {
    if (mediaInfo == null) {
      Logger.logError(TAG, "pauseAd: mediaInfo is null", null);
      return;
    }
    AdUrlExtractor extractor = AdUrlExtractor.INSTANCE;
    AdQueueController adController = this.adLoader;
    Object value = adController.adRequests.getValue();
    // The value taken from the playing request is compared to mediaInfo by identity; a mismatch is
    // logged and treated as no request, so nothing is paused.
    if (value == null || extractor.get(value) != mediaInfo) {
      Logger.logError(AdQueueController.TAG, "This ad is not playing", null);
      value = null;
    }
    AdEntry adEntry = (AdEntry) value;
    if (adEntry != null) {
      AdRenderer playerRenderer = adController.renderer;
      if (AdRenderer.TAG != null) {
        Logger logger = Logger.INSTANCE;
      }
      // Pausing only clears playWhenReady; the playing request stays set, so a later playAd for
      // the same ad takes the resume branch.
      playerRenderer.player.setPlayWhenReady(false);
      adEntry.toString();
      for (VideoAdPlayerCallback callback : (LinkedHashSet<VideoAdPlayerCallback>) this.callbacks) {
        AdMediaInfo info = adEntry.mediaInfo;
        callback.onPause(info);
      }
    }
  }

  @Override
  public final void addCallback(VideoAdPlayerCallback callback) {
    if (TAG != null) {
      Logger logger = Logger.INSTANCE;
    }
    // Unlike removeCallback, a null callback is not rejected here; adding one already in the set
    // has no effect.
    this.callbacks.add(callback);
  }

  @Override
  public final void release() {
    if (TAG != null) {
      Logger logger = Logger.INSTANCE;
    }
    // Order of teardown: this player's tasks, then the controller's scope, then the renderer is
    // stopped and its player released. Last, the playing request, current ad and queue are
    // cleared.
    CoroutineScopeKt.cancel(this.scope, null);
    AdQueueController adQueueController = this.adLoader;
    if (AdQueueController.TAG != null) {
      Logger logger = Logger.INSTANCE;
    }
    CoroutineScopeKt.cancel(adQueueController.scope, null);
    AdRenderer playerRenderer = adQueueController.renderer;
    if (AdRenderer.TAG != null) {
      Logger logger = Logger.INSTANCE;
    }
    playerRenderer.stopPlayback();
    playerRenderer.player.release();
    adQueueController.adRequests.setValue(null);
    adQueueController.currentAd.setValue(null);
    adQueueController.pendingAds.clear();
  }

  /** Where the requested ad is (IMA asks while it plays); not ready while no ad is requested. */
  @Override
  public final VideoProgressUpdate getAdProgress() {
    AdEntry adEntry = (AdEntry) this.adLoader.adRequests.getValue();
    return adEntry == null ? VideoProgressUpdate.VIDEO_TIME_NOT_READY : this.adLoader.renderer.progress();
  }

  /** The ad player's volume in percent. */
  @Override
  public final int getVolume() {
    return this.adLoader.renderer.volumePercent();
  }
}
