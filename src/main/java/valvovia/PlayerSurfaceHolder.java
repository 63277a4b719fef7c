/*
 * Manages the surface views of a video player and passes pause and resume on to the ads player
 * subclass. initialize binds the frame, surface view, progress bar and poster, then registers the
 * surface callback and layout listener; release undoes this, and both methods are synchronized.
 * pause and resume cast the instance to AdsPlayer and drive its content player, current ad and
 * tracking jobs, with the pause config passed from pause to resume. Ratio changes go to
 * updateVideoRatio, and resizing goes to a runner that either runs at once or is posted.
 */
package valvovia;

import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity;
import kotlin.jvm.internal.Reflection;

public abstract class PlayerSurfaceHolder implements Player2, SurfaceHolder.Callback {
    public final String tag;
    /**
     * Starts true; initialize and release only log it.
     */
    public boolean isReleased = true;
    public SurfaceHolder surfaceHolder;
    public Size videoSize;
    /**
     * Best-fit mode applies until setVideoRatio replaces it.
     */
    public SurfaceType videoRatio = SurfaceType.SurfaceBestFit;
    /**
     * Set by initialize and cleared by release; updateSurfaceViewSize does nothing while it is
     * null.
     */
    public FrameLayout container;
    public SurfaceView surfaceView;
    public ProgressBar progressBar;
    public ImageView posterView;
    public BaseDetailsActivity fallbackActivity;
    public PlayerView2 progressUpdater;
    /**
     * Set by pause and cleared at the end of resume. pause also reads it back as the config for
     * switching a live stream to VOD.
     */
    public PauseConfig pauseConfig;
    /**
     * True between pause and the next resume or release.
     */
    public boolean paused;
    public BaseDetailsActivity activity;
    public PrerollsInfo currentSource;
    public String currentTitle;
    public PlaybackProvider currentProvider;
    public String currentUrl;
    public Long currentStartMs;
    public Long currentEndMs;
    public String currentExtra;
    public QualityTrack currentChannel;

    /**
     * Created together with the instance and never replaced.
     */
    public final SurfaceHolderTask holderTask = new SurfaceHolderTask(this, 5);

    /**
     * initialize adds this exact listener object and release removes it, so both calls must refer
     * to this one field.
     */
    public final LayoutChangeListener layoutChangeListener = new LayoutChangeListener(this, 0);

    public PlayerSurfaceHolder() {
        Class c = getClass();
        // The tag is the runtime subclass's simple name, and every log line here uses it.
        tag = Reflection.getOrCreateKotlinClass(c).simpleName();
    }

    /**
     * Binds the given views, registers this object as the surface callback, makes the surface view
     * unfocusable and attaches the layout listener to the frame. The controller argument is not
     * used. It is synchronized with release, so the two never interleave on one instance.
     */
    public synchronized void initialize(FrameLayout surfaceFrame, SurfaceView surfaceView, ProgressBar progressBar, ImageView posterView, View controller) {
        AppUtils2.logInfo(this.tag, "+initInternal: isReleased=" + this.isReleased);
        this.container = surfaceFrame;
        this.surfaceView = surfaceView;
        this.progressBar = progressBar;
        this.posterView = posterView;
        SurfaceHolder callback = surfaceView.getHolder();
        this.surfaceHolder = callback;
        // Each getClass call in this class only serves as a null check on the value just read.
        callback.getClass();
        callback.addCallback(this);
        SurfaceView surfaceView2 = this.surfaceView;
        surfaceView2.getClass();
        surfaceView2.setFocusableInTouchMode(false);
        SurfaceView surfaceView3 = this.surfaceView;
        surfaceView3.getClass();
        surfaceView3.setFocusable(false);
        FrameLayout surfaceFrame2 = this.container;
        surfaceFrame2.getClass();
        surfaceFrame2.addOnLayoutChangeListener(this.layoutChangeListener);
        AppUtils2.logInfo(this.tag, "-initInternal");
    }

    /**
     * Records the pause request, then pauses through the AdsPlayer subclass; any other subclass
     * gets a ClassCastException. A live stream that has not yet switched first moves to the VOD
     * source in the pause config. After that, an active ad is stopped; otherwise started content
     * is paused, and an error is logged when nothing has started.
     */
    public final void pause(PauseConfig source) {
        String prefix = "pause: " + source;
        AppUtils2.logInfo(this.tag, prefix);
        this.pauseConfig = source;
        this.paused = true;
        AdsPlayer adsPlayer = (AdsPlayer) this;
        String tag = adsPlayer.tag;
        AppUtils2.logInfo(tag, "pauseImpl() called");
        ContentPlayer player = adsPlayer.player;
        boolean isLive = adsPlayer.isLiveStream;
        AdsController adsController = adsPlayer.adsController;
        // A null pause config skips the switch. switchedToVod is set before the reload, so later
        // pauses on this instance skip this block unless the flag is cleared.
        if (isLive && !adsPlayer.switchedToVod) {
            PauseConfig config = adsPlayer.pauseConfig;
            if (config != null) {
                AppUtils2.logInfo(tag, "pauseImpl: switching to vod");
                adsPlayer.switchedToVod = true;
                adsPlayer.currentSource = config.source;
                adsPlayer.currentProvider = config.provider;
                // Only here does the URL go through resolveUrl; resume copies config.url as it is
                // and also copies the title and extra.
                adsPlayer.currentUrl = adsPlayer.resolveUrl(config.url);
                adsPlayer.currentStartMs = config.startMs;
                adsPlayer.currentEndMs = config.endMs;
                if (player != null) {
                    TimelineWindow window = TimelineUtils.currentWindow(player);
                    if (window != null) {
                        long defaultPositionMs = TimeUtils.usToMs(window.defaultPositionUs);
                        Number number = defaultPositionMs;
                        // unset time marker
                        if (defaultPositionMs == -9223372036854775807L) {
                            number = null;
                        }
                        // Without a known default position, the current fields stay updated but no
                        // reload happens. The same error is logged as when the player or window is
                        // missing.
                        if (number != null) {
                            long longValue = number.longValue();
                            // Offset of playback past the window's default position; at 90000 ms
                            // with a default of 60000 ms it is 30000 ms.
                            long positionInWindow = player.getCurrentPosition() - longValue;
                            AppUtils2.logInfo(tag, "switchToVod() called with: playbackPositionInWindow = " + positionInWindow);
                            ContentPlayer player1 = adsPlayer.player;
                            player1.getClass();
                            // Second estimate: time since the stored VOD position, minus the
                            // current period's position in the window, then minus the current
                            // window's default position, each converted from microseconds.
                            long elapsed = player1.getCurrentPosition() - adsPlayer.vodPositionMs;
                            ContentPlayer player2 = adsPlayer.player;
                            player2.getClass();
                            MediaTimeline currentTimeline = player2.getCurrentTimeline();
                            currentTimeline.getClass();
                            ContentPlayer player3 = adsPlayer.player;
                            player3.getClass();
                            long periodAdjusted = elapsed - TimeUtils.usToMs(currentTimeline.getPeriod(player3.getCurrentPeriodIndex(), new TimelinePeriod(), false).positionInWindowUs);
                            ContentPlayer player4 = adsPlayer.player;
                            player4.getClass();
                            // The larger of the two estimates becomes the new VOD position before
                            // the player is reloaded.
                            adsPlayer.vodPositionMs = Math.max(positionInWindow,
                                    periodAdjusted - TimeUtils.usToMs(currentTimeline.getWindow(player4.getCurrentMediaItemIndex(), new TimelineWindow(), 0L).defaultPositionUs));
                            // Order matters here: ads are reset, the player is stopped and
                            // playback is reset before the new media source is set and prepared.
                            adsController.reset();
                            ContentPlayer player5 = adsPlayer.player;
                            player5.getClass();
                            player5.stop();
                            adsPlayer.resetPlayback(true);
                            ContentPlayer player6 = adsPlayer.player;
                            player6.getClass();
                            String url = adsPlayer.currentUrl;
                            url.getClass();
                            player6.setMediaSource(adsPlayer.buildMediaSource(url));
                            ContentPlayer player7 = adsPlayer.player;
                            player7.getClass();
                            player7.prepare();
                        } else {
                            AppUtils2.logError(tag, "pauseImpl: default position in window is unknown", null);
                        }
                    } else {
                        AppUtils2.logError(tag, "pauseImpl: default position in window is unknown", null);
                    }
                } else {
                    AppUtils2.logError(tag, "pauseImpl: default position in window is unknown", null);
                }
            }
        }
        // An active ad takes priority: it is stopped and the content player is left as it is.
        AdsVideoPlayer value = (AdsVideoPlayer) adsController.state.currentAd.getValue();
        if (value != null) {
            AppUtils2.logInfo(tag, "pauseImpl: pausing ads");
            value.stop();
            return;
        }
        // Content is paused only once it has started; with a null player this only logs.
        if (((ContentPlaybackState) adsPlayer.contentState.getValue()).isStarted()) {
            AppUtils2.logInfo(tag, "pauseImpl: pausing content player");
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            return;
        }
        AppUtils2.logError(tag, "pauseImpl: called when player is not started", null);
    }

    /**
     * Detaches the surface callback and layout listener, removes the progress bar and clears
     * paused. The frame must still be set, or its null check throws before anything is detached.
     */
    public synchronized void release() {
        AppUtils2.logInfo(this.tag, "+release: isReleased=" + this.isReleased);
        FrameLayout frame = this.container;
        frame.getClass();
        frame.removeOnLayoutChangeListener(this.layoutChangeListener);
        if (this.container != null) {
            // The progress bar is removed from the frame before the frame reference is dropped.
            this.container.removeView(this.progressBar);
            this.container = (FrameLayout) null;
        }
        if (this.surfaceHolder != null) {
            SurfaceHolder holder = this.surfaceHolder;
            holder.removeCallback(this);
            this.surfaceHolder = (SurfaceHolder) null;
        }
        // The surface view reference is cleared even when no holder was registered.
        this.surfaceView = (SurfaceView) null;
        this.paused = false;
        AppUtils2.logInfo(this.tag, "-release");
    }

    /**
     * Clears the paused flag, then either switches to a new source from the pause config or
     * resumes whatever was paused. Like pause, it needs the instance to be an AdsPlayer.
     */
    public final void resume() {
        PrerollsInfo it;
        String prefix = "resume: pauseConfig=" + this.pauseConfig;
        AppUtils2.logInfo(this.tag, prefix);
        this.paused = false;
        PauseConfig config = this.pauseConfig;
        AdsPlayer p0 = (AdsPlayer) this;
        if (config != null) {
            it = config.source;
            // A stored source that is not equal to the current one replaces all the current
            // playback fields. The videoPlay tracking job is then restarted instead of resuming,
            // and the pause config is cleared.
            if (it != null && !it.equals(this.currentSource)) {
                p0.currentSource = config.source;
                p0.currentTitle = config.title;
                p0.currentProvider = config.provider;
                p0.currentUrl = config.url;
                p0.currentStartMs = config.startMs;
                p0.currentEndMs = config.endMs;
                p0.currentExtra = config.extra;
                BaseTrackingController p = p0.adsTrackingState;
                p.timer.reset();
                p.videoPlayJob =
                        BaseTrackingController.relaunch(p.videoPlayJob, "videoPlay", false, new TrackingJob(p, null, 2));
                this.pauseConfig = null;
                return;
            }
        }
        String tag = p0.tag;
        AppUtils2.logInfo(tag, "resumeImpl() called");
        // An active ad is restarted first; otherwise started content resumes through
        // playWhenReady.
        AdsVideoPlayer value = (AdsVideoPlayer) p0.adsController.state.currentAd.getValue();
        if (value != null) {
            AppUtils2.logInfo(tag, "pauseImpl: resuming ads");
            value.start();
        } else if (((ContentPlaybackState) p0.contentState.getValue()).isStarted()) {
            AppUtils2.logInfo(tag, "resumeImpl: resuming content player");
            ContentPlayer player = p0.player;
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        } else {
            // If nothing has started, the tracking timer is reset and the videoPlay job is
            // relaunched to restart playback.
            AppUtils2.logError(tag, "resumeImpl: called when player is not started, restarting", null);
            BaseTrackingController p = p0.adsTrackingState;
            p.timer.reset();
            p.videoPlayJob =
                    BaseTrackingController.relaunch(p.videoPlayJob, "videoPlay", false, new TrackingJob(p, null, 2));
        }
        // Every path clears the pause config, so a second resume without a new pause does not
        // switch sources again.
        this.pauseConfig = null;
    }

    /**
     * The ratio is stored before updateVideoRatio runs, so the subclass reads the new value.
     */
    public final void setVideoRatio(SurfaceType ratio) {
        String prefix = "setVideoRatio: " + ratio;
        AppUtils2.logInfo(this.tag, prefix);
        this.videoRatio = ratio;
        this.updateVideoRatio();
    }

    /**
     * Works only on an AdsPlayer. It relaunches the delayed and immediate load-failed jobs,
     * schedules the timeout, relaunches videoPlay and resets the timer last. Each relaunch stores
     * the returned job back into its field, replacing the old reference.
     */
    public final void setupRetryPolicy() {
        AdsTrackingController p0 = ((AdsPlayer) this).adsTrackingState;
        p0.getClass();
        if (AdsTrackingController.current != null) {
            LogPrinter printer = AppUtils2.printer;
        }
        Duration2.Companion.getClass();
        p0.loadFailedDelayedJob = BaseTrackingController.relaunch(p0.loadFailedDelayedJob, "loadFailedDelayed", true, new DelayedLoadFailedTask(0L, p0, null, 0));
        p0.loadFailedImmediateJob = BaseTrackingController.relaunch(p0.loadFailedImmediateJob, "loadFailedImmediate", true, new ImmediateLoadFailedTask(p0, null, 1));
        AdsTrackingController.scheduleTimeout(p0, 0L, 1);
        p0.videoPlayJob = BaseTrackingController.relaunch(p0.videoPlayJob, "videoPlay", true, new TrackingJob(p0, null, 2));
        p0.timer.reset();
    }

    /**
     * Both arguments must be non-null. It resizes only when width and height are positive and a
     * frame is attached; otherwise it logs and returns.
     */
    public final void updateSurfaceViewSize(SurfaceView surfaceView, Size videoSize) {
        surfaceView.getClass();
        videoSize.getClass();
        surfaceView.toString();
        videoSize.toString();
        if (videoSize.getWidth() > 0 && videoSize.getHeight() > 0) {
            View frame = this.container;
            if (frame == null) {
                AppUtils2.logError(this.tag, "updateSurfaceViewSize: mSurfaceFrame is null, do nothing", null);
                return;
            }
            // The runner gets this holder, the video size, the frame and the view, and either runs
            // at once or is posted to the frame's queue.
            ActionRunner runner = new ActionRunner(this, videoSize, frame, surfaceView, 1);
            // defer the resize while the frame is being laid out
            if (frame.isInLayout()) {
                frame.post(new com.appsflyer.a(runner, 19));
                return;
            }
            runner.invoke();
            return;
        }
        AppUtils2.logError(this.tag, "updateSurfaceViewSize: invalid video size " + videoSize + ", do nothing", null);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        holder.getClass();
        new StringBuilder("surfaceChanged: ").append(holder);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Same as surfaceChanged: a null check with no effect on the holder's state.
        holder.getClass();
        new StringBuilder("surfaceCreated: ").append(holder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Does not clear surfaceHolder; only release does that.
        holder.getClass();
        new StringBuilder("surfaceDestroyed: ").append(holder);
    }

    /**
     * Implemented by subclasses to apply videoRatio; setVideoRatio calls it after storing the new
     * value.
     */
    public abstract void updateVideoRatio();
}
