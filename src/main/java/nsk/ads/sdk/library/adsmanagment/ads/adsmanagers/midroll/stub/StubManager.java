/*
 * Builds and plays a playlist of stub videos that fill an ad break. loadStubs turns the break
 * length into a time budget and fills playlist through fillPlaylist, subtracting the duration of
 * each link it adds. playPreroll and playMidroll start playback; if the VideoView does not exist
 * yet they create it on the main looper and are replayed through pendingPlay or pendingStart.
 * playNextLink loads the head of the playlist and posts advanceTask as a delayed check-up, while
 * CompletionListener, ErrorListener and PlaybackTask read and change this object's public fields
 * to move on to the next entry. The playlist must be filled before playPreroll or playMidroll,
 * which read its first entry.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces.MidrollCallback;
import nsk.ads.sdk.library.adsmanagment.data.vast.PreparedListener;
import nsk.ads.sdk.library.configurator.data.StubLink;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.data.StubOnePriorityArray;
import nsk.ads.sdk.library.configurator.data.StubOneQualityMap;
import nsk.ads.sdk.library.configurator.data.StubPriority;

public final class StubManager {

    public final Context context;
    public final StubMap stubMap;
    /**
     * The head entry is the stub that is playing or about to play. Completion removes it, and so
     * does the long-delay check (PlaybackTask) of a stub that never got prepared.
     */
    public final ArrayList playlist;
    public VideoView videoView;
    public MidrollCallback listener;
    public boolean autoDuration;
    public boolean prerollMode;
    /**
     * Selects an 8000 ms check-up delay instead of 4000 ms; it starts true, resetState sets it
     * back to true, and resumePlayback clears it when a midroll stub restarts from zero.
     */
    public boolean useLongDelay;
    public boolean started;
    /**
     * resumePlayback does nothing unless this is set, and clears it when it acts; resetState
     * clears it as well.
     */
    public boolean seekPending;
    public boolean waitingNext;
    /**
     * These two remember a playMidroll or playPreroll call made before the view existed;
     * createVideoView replays one of them, checking pendingPlay first.
     */
    public boolean pendingStart;
    public boolean pendingPlay;
    public boolean playing;
    /**
     * Break time still unfilled, in the same units as link durations; loadStubs sets it and
     * fillPlaylist lowers it.
     */
    public double timeBudget;
    /**
     * Set when fillPlaylist adds any link; loadStubs clears it before each round and stops
     * repeating when a round adds nothing.
     */
    public boolean added;
    /**
     * Id and url of the stub last loaded by playNextLink; both start empty.
     */
    public String stubId;
    public String stubUrl;
    /**
     * Saved by pausePlayback and used by resumePlayback to seek back; zero means restart from the
     * beginning.
     */
    public int resumePosition;
    public boolean wasPlaying;
    public boolean active;
    public final Handler handler;
    /**
     * A single shared instance, so removeCallbacks on it drops any earlier posting before a new
     * one is queued.
     */
    public final PlaybackTask advanceTask;

    public StubManager(Context context, StubMap stubMap) {
        this.autoDuration = true;
        this.prerollMode = false;
        this.seekPending = false;
        this.waitingNext = false;
        this.pendingStart = false;
        this.pendingPlay = false;
        this.stubId = "";
        this.stubUrl = "";
        this.resumePosition = 0;
        this.wasPlaying = false;
        this.active = false;
        this.context = context;
        this.stubMap = stubMap;
        this.playlist = new ArrayList();
        this.useLongDelay = true;
        this.started = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.advanceTask = new PlaybackTask(this, 1);
    }

    /**
     * Loads the head entry into the view, records its id and url, and posts the check-up. Returns
     * false without touching playlist when it is empty, also clearing active, or when no view
     * exists, after requesting one.
     */
    public final boolean playNextLink() {
        for (StubLink element : (ArrayList<StubLink>) this.playlist) {
            element.getDuration();
        }
        if (this.playlist.isEmpty()) {
            this.active = false;
            return false;
        }
        if (this.videoView == null) {
            this.requestCreateView();
            return false;
        }
        ((StubLink) this.playlist.get(0)).toString();
        StubLink link = (StubLink) this.playlist.get(0);
        String url = link.getStubUrl();
        this.videoView.setVideoURI(Uri.parse(url));
        this.stubId = String.valueOf(link.getStubId());
        // Each '&' becomes '~' in the stored url, for example "a=1&b=2" gives "a=1~b=2"; the view
        // itself gets the unchanged url.
        this.stubUrl = url.replace('&', '~');
        // Check-up on this stub, run later by advanceTask
        int delay = this.useLongDelay ? 8000 : 4000;
        // Removing first keeps at most one check-up queued.
        this.handler.removeCallbacks(this.advanceTask);
        this.handler.postDelayed(this.advanceTask, (long) delay);
        // PlaybackTask acts only if playing is still true when the delay ends; completion, error
        // and playMidroll clear it first.
        this.playing = true;
        this.active = true;
        return true;
    }

    /**
     * Appends links of one priority whose durations fit the remaining budget, taking show counts
     * in ascending order and, within each, longer links first. FOURTH passes null as the filter
     * argument and repeats while budget remains and the previous pass added a link, so its links
     * can be added more than once; other priorities pass Boolean.FALSE and run a single pass.
     */
    public final void fillPlaylist(StubOneQualityMap brMap, StubPriority priority) {
        StubOnePriorityArray stubOnePriorityArray = brMap.getStabOnePriorityArrayOrEmpty(priority);
        boolean added;

        do {
            if (this.timeBudget <= 0.0D) {
                break;
            }

            added = false;
            for (Integer showCount : stubOnePriorityArray.getShowCountListAscending(this.timeBudget,
                    priority == StubPriority.FOURTH ? null : Boolean.FALSE)) {
                for (StubLink link : stubOnePriorityArray.filter(priority == StubPriority.FOURTH ? null : Boolean.FALSE,
                        showCount, null, null, this.timeBudget).sortByDurationDescending()) {
                    // Greedy fit: with a budget of 30 and durations 20, 15 and 10, 20 is taken
                    // leaving 10, 15 is skipped, and 10 is taken leaving 0.
                    if (link.getDuration() <= this.timeBudget) {
                        this.playlist.add(link);
                        added = true;
                        this.added = true;
                        this.timeBudget -= link.getDuration();
                    }
                }
            }
        } while (this.timeBudget > 0.0D && priority == StubPriority.FOURTH && added);


    }

    /**
     * Builds the VideoView only once and wires its completion, error and prepared handlers to this
     * manager, then replays a deferred play call. It must run on the main thread, which
     * requestCreateView arranges; the view is not placed in a layout here.
     */
    public final void createVideoView() {
        if (this.videoView == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            VideoView view = this.videoView = new VideoView(this.context);
            view.setLayoutParams(lp);
            MediaController mediaController = new MediaController(this.context);
            mediaController.setAnchorView(view);
            mediaController.setMediaPlayer(view);
            // The controller is attached but hidden, so no playback controls appear.
            mediaController.setVisibility(View.GONE);
            view.setMediaController(mediaController);
            view.setId(R.id.stub_container);
            view.setTag("videoView - STUB");
            view.setOnCompletionListener(new CompletionListener(this, 0));
            view.setOnErrorListener(new ErrorListener(this, 0));
            view.setOnPreparedListener(new PreparedListener(this, 2));

            // If both flags are set, only the preroll call is replayed and pendingStart stays set.
            if (this.pendingPlay) {
                this.pendingPlay = false;
                this.playPreroll();
            } else if (this.pendingStart) {
                this.pendingStart = false;
                this.playMidroll();
            }
        }


    }


    /**
     * From the main thread the view is created at once; from any other thread a PlaybackTask of
     * type 0 is posted to the main looper. With an existing view only active is cleared.
     */
    public final void requestCreateView() {
        this.active = false;
        System.currentTimeMillis();
        if (this.videoView == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.createVideoView();
            } else {
                (new Handler(Looper.getMainLooper())).post(new PlaybackTask(this, 0));
            }
        }

    }

    /**
     * True while any stub is queued or one is still marked active.
     */
    public final boolean hasPending() {
        for (StubLink element : (ArrayList<StubLink>) this.playlist) {
            element.getDuration();
        }
        return !this.playlist.isEmpty() || this.active;
    }


    /**
     * Starts preroll playback of the head stub; the playlist must not be empty, since its first
     * entry is read before anything else, and without a view the call is deferred through
     * pendingPlay.
     */
    public final void playPreroll() {
        this.prerollMode = true;
        ((StubLink) this.playlist.get(0)).toString();
        if (this.videoView == null) {
            this.pendingPlay = true;
            this.requestCreateView();
        } else {
            if (playNextLink()) {
                this.waitingNext = false;
            }


        }
    }

    /**
     * Like playPreroll but in midroll mode, and a stub still marked playing is stopped first by
     * clearing playing and removing its pending check-up before the head is reloaded.
     */
    public final void playMidroll() {
        this.prerollMode = false;
        ((StubLink) this.playlist.get(0)).toString();
        if (this.videoView == null) {
            this.pendingStart = true;
            this.requestCreateView();
        } else {
            if (this.playing) {
                this.playing = false;
                this.cancelAdvance();
            }

            if (playNextLink()) {
                this.waitingNext = false;
            }


        }
    }

    /**
     * Saves whether the view was playing and its position for resumePlayback; an
     * IllegalStateException from the player is ignored.
     */
    public final void pausePlayback() {

        if (this.videoView != null) {
            try {
                this.wasPlaying = this.videoView.isPlaying();
                this.resumePosition = this.videoView.getCurrentPosition();
                this.videoView.pause();
            } catch (IllegalStateException ignored) {
            }

        }


    }

    /**
     * Suspends the view, returns the playback flags, saved position and delay choice to their
     * starting values, and cancels the check-up; playlist, prerollMode and the stub id and url are
     * left unchanged.
     */
    public final void resetState() {
        VideoView view = this.videoView;
        if (view != null) {
            view.suspend();
        }

        this.useLongDelay = true;
        this.started = false;
        this.active = false;
        this.seekPending = false;
        this.waitingNext = false;
        this.resumePosition = 0;
        this.wasPlaying = false;
        this.cancelAdvance();
    }

    /**
     * Any exception while removing callbacks is swallowed, so every caller can invoke this
     * unconditionally.
     */
    public final void cancelAdvance() {

        try {
            this.handler.removeCallbacks(this.advanceTask);
        } catch (Exception e) {
            e.toString();
        }


    }


    /**
     * With a saved position above zero it seeks there and restarts; otherwise it restarts from
     * zero and reports onStop, and in midroll mode also switches to the short delay and reports
     * onAdEnd. Afterwards started is true and active false, unless the player throws
     * IllegalStateException, which is ignored.
     */
    public final void resumePlayback() {
        this.videoView.getCurrentPosition();
        if (this.seekPending) {
            this.seekPending = false;
            VideoView view = this.videoView;
            if (view != null) {
                try {
                    if (this.resumePosition > 0) {
                        view.seekTo(this.resumePosition);
                        this.videoView.start();
                        this.resumePosition = 0;
                        this.wasPlaying = false;
                    } else {
                        view.seekTo(0);
                        this.videoView.start();
                        MidrollCallback stopListener = this.listener;
                        if (stopListener != null) {
                            stopListener.onStop();
                        }

                        if (!this.prerollMode) {
                            this.useLongDelay = false;
                            MidrollCallback endListener = this.listener;
                            if (endListener != null) {
                                endListener.onAdEnd(this.stubId, this.stubUrl);
                            }
                        }
                    }

                    this.started = true;
                    this.active = false;
                } catch (IllegalStateException e) {
                    e.getMessage();
                }
            }
        }

    }

    /**
     * The budget is computed even when the map is empty, for example 25000 ms gives 25.0, but then
     * the old playlist is kept. Otherwise each round resets the map's shown markers and fills from
     * the "sq" quality map in priority order FIRST to FOURTH, and rounds repeat while budget
     * remains and the last round added a link.
     */
    public final void loadStubs(long persentTimeToAdvertisingMs) {
        System.currentTimeMillis();
        // Time budget in seconds
        this.timeBudget = persentTimeToAdvertisingMs / 1000.0F;
        StubMap map = this.stubMap;
        if (StubMap.stabMapIsNotEmpty(map)) {
            System.currentTimeMillis();
            this.playlist.clear();

            do {
                this.added = false;
                map.resetShowedInStabMap();
                StubOneQualityMap qualityMap = map.getStubOneQualityMapOrEmpty("sq");
                this.fillPlaylist(qualityMap, StubPriority.FIRST);
                this.fillPlaylist(qualityMap, StubPriority.SECOND);
                this.fillPlaylist(qualityMap, StubPriority.THIRD);
                this.fillPlaylist(qualityMap, StubPriority.FOURTH);
            } while (this.timeBudget > 0.0D && this.added);
        }


    }
}
