/*
 * Hosts a media3 PlayerView inside a FrameLayout and turns one player per loaded URL into
 * PlaybackState events for a listener. loadMedia tears down any previous player and coroutine job,
 * builds a new player, attaches it to the view, then creates a media session and prepares it.
 * State changes flow from onPlayerStateChanged, onPlayerError and the polled updatePlaybackState
 * into setState, which reports to the listener only when the value differs. The listener is always
 * cast to AdPlayerController before being called, so any other PlayerListener makes the first
 * report throw ClassCastException.
 */
package ru.valvoro.ctc_android_adsdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.common.PlaybackException;
import androidx.media3.ui.PlayerView;

import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nsk.ads.sdk.library.sctedecoder.SpliceTime;

import valvovia.AdPlayerController;
import valvovia.CoroutineContext2;
import valvovia.CoroutineTask;
import valvovia.DelayedReset;
import valvovia.Dispatchers;
import valvovia.ExtractorRegistry;
import valvovia.LoadJob;
import valvovia.MediaFlags;
import valvovia.MediaItemSpec;
import valvovia.PlaybackState;
import valvovia.PlayerBuilder;
import valvovia.PlayerBuilderOptions;
import valvovia.PlayerEventListener;
import valvovia.PlayerListener;
import valvovia.PointsHandler;
import valvovia.Preconditions;
import valvovia.Preconditions4;
import valvovia.RegistryAdapter;
import valvovia.ScopeProvider;
import valvovia.SeekablePlayer;
import valvovia.Sentinel;
import valvovia.SessionFactory;
import valvovia.SessionHandle;
import valvovia.SessionRequest;
import valvovia.SourceConfig;
import valvovia.MediaSourceProvider;
import valvovia.TimeRange;
import valvovia.UrlBuilder2;
import valvovia.UrlBuilderDefaults;
import valvovia.DataSourceWrapper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class PlayerLayerView extends FrameLayout implements PlayerEventListener {
    /**
     * The PlayerView found in the inflated layout; every player built in loadMedia is attached to
     * it, replacing the previous one.
     */
    public final PlayerView playerView;
    /**
     * Receives state reports; null is allowed and makes every report a no-op, while the state
     * field is still updated.
     */
    public PlayerListener listener;
    /**
     * Null until the first loadMedia; each later loadMedia releases it and stores a freshly built
     * player.
     */
    public SeekablePlayer player;
    /**
     * Starts as NotSetURL and after construction is written only through setState, which is what
     * keeps duplicate reports from reaching the listener.
     */
    public PlaybackState state;
    /**
     * Session handle produced by the latest loadMedia; when it is null, loadMedia reports Error
     * instead of preparing the player.
     */
    public SessionHandle nextMedia;
    /**
     * Raw list whose elements updatePlaybackState casts to PointsHandler, so any other element
     * type throws ClassCastException there.
     */
    public ArrayList pointsHandlers;
    public boolean playing;
    /**
     * Content position seen at the previous updatePlaybackState call, starting at 0; a later
     * position greater than this counts as progress.
     */
    public long lastContentPosition;
    /**
     * Coroutine job launched for the current player; loadMedia cancels it before launching the job
     * for the next player.
     */
    public LoadJob playbackJob;


    public PlayerLayerView(Context context, AttributeSet set) {
        // Flags 4 leave bit 2 clear (4 & 2 = 0), so the given attribute set reaches FrameLayout.
        this(context, set, 4);
    }


    public PlayerLayerView(Context context) {
        // Flags 6 set bit 2 (6 & 2 = 2), so FrameLayout receives a null attribute set.
        this(context, null, 6);
    }

    public static final int INITIAL;

    private final void setNextMedia(SessionHandle sessionHandle) {
        this.nextMedia = sessionHandle;
    }

    /**
     * An equal state is dropped: calling with Buffering twice notifies the listener once.
     */
    private final void setState(PlaybackState newState) {
        if (this.state != newState) {
            this.state = newState;
            PlayerListener listener = this.listener;
            if (listener != null) {
                ((AdPlayerController) listener).handlePlayerEvent(this, newState);
            }
        }
    }

    /**
     * The playing flag is cleared even when no player exists yet.
     */
    public final void pause() {
        SeekablePlayer player = this.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        setPlaying(false);
    }

    /**
     * reset.source must be a SourceConfig, or the cast throws. Each call cancels the previous
     * playback job, releases the previous player, builds a new one and assigns it to this.player.
     * The order is: register this view as listener, attach to the PlayerView, start the playback
     * job, then set the media source and call prepare last.
     */
    public final void loadMedia(String url, boolean useCache, DelayedReset reset) {
        SourceConfig source = (SourceConfig)reset.source;
        PlayerBuilder builder = new PlayerBuilder(this.getContext());
        // Only with useCache does the builder get the options object carrying the cache factory;
        // otherwise the builder keeps its defaults.
        if (useCache) {
            PlayerBuilderOptions options = new PlayerBuilderOptions(this.getContext().getApplicationContext());
            options.mode = 2;
            options.enabled = true;
            options.cacheFactory = new Preconditions4(13);
            builder.withOptions(options);
        }
        SessionFactory sessionFactory = new SessionFactory(source);
        Preconditions.E(builder.consumed ^  true);
        builder.mediaSourceProvider = new MediaSourceProvider(sessionFactory, 0);
        // The old job and player are torn down before this.player is overwritten, so nothing is
        // left holding the previous player once the new one is stored.
        if (this.playbackJob != null) {
            this.playbackJob.cancel(null);
        }
        if (this.player != null) {
            this.player.release();
        }
        SeekablePlayer player = builder.build();
        // The view joins the new player's listeners before prepare is called, so state changes
        // triggered by preparing reach onPlayerStateChanged.
        player.listeners.add(this);
        PlayerView playerView = this.playerView;
        playerView.setPlayer(player);
        // Resize mode 0 is PlayerView's fit mode.
        playerView.setResizeMode(0);
        CoroutineContext2 context = Dispatchers.a;
        // The task is handed the new player directly, because this.player is assigned only on the
        // next line.
        this.playbackJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ScopeProvider.scope), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(this, player, null, 26));
        this.player = player;
        Uri uri = Uri.parse(url);
        SpliceTime spliceTime = new SpliceTime();
        UrlBuilder2 mimeA = UrlBuilderDefaults.defaultValue;
        TimeRange rangeA = TimeRange.UNSET;
        List list = Collections.EMPTY_LIST;
        UrlBuilder2 mimeB = UrlBuilderDefaults.defaultValue;
        TimeRange rangeB = TimeRange.UNSET;
        ExtractorRegistry extractors = new ExtractorRegistry();
        Sentinel sentinel = Sentinel.INSTANCE;
        MediaItemSpec item = uri != null ? new MediaItemSpec(uri, null, null, list, rangeB, -9223372036854775807L) : null;
        SessionRequest request = new SessionRequest("", new DataSourceWrapper(spliceTime), item, new RegistryAdapter(extractors), MediaFlags.DEFAULT, sentinel);
        SessionHandle handle = new SessionFactory(source).createSession(request);
        this.setNextMedia(handle);
        SessionHandle nextMedia = this.nextMedia;
        // On a null handle the listener gets Error directly, without setState, so the state field
        // keeps its previous value; with no listener the method just ends.
        if (nextMedia == null) {
            PlayerListener listener = this.listener;
            if (listener != null) {
                PlaybackState errorState = PlaybackState.Error;
                ((AdPlayerController) listener).handlePlayerEvent(this, errorState);
                return;
            }
        } else {
            SeekablePlayer current = this.player;
            if (current != null) {
                // The media source is set before prepare, and this.player is read again for each
                // step.
                current.setMediaSource(nextMedia);
            }
            SeekablePlayer prepared = this.player;
            if (prepared != null) {
                prepared.prepare();
            }
        }
    }

    public final double getDuration() {
        SeekablePlayer player = this.player;
        if (player != null) {
            // The player's long duration is widened to double; without a player the result is 0.0.
            return (double)player.getContentDuration();
        }
        return 0.0;
    }

    public final long getLastContentPosition() {
        return this.lastContentPosition;
    }

    public final PlayerListener getListener() {
        return this.listener;
    }

    public final ArrayList<PointsHandler> getPointsHandlers() {
        return this.pointsHandlers;
    }

    /**
     * Meant to be called repeatedly. While playback has not ended, if the position moved forward
     * since the last call, the state becomes BufferFinished. Otherwise it becomes Error when the player reports an error, else
     * Buffering. For example, last 5000 and now 5200 gives BufferFinished; still 5000 gives
     * Buffering. The position is stored after the state is set.
     */
    public final void updatePlaybackState() {
        SeekablePlayer player = this.player;
        PlaybackState next;
        if ((player != null ? player.getContentPosition() : 0L) > this.lastContentPosition) {
            next = PlaybackState.BufferFinished;
        } else {
            SeekablePlayer playerForError = this.player;
            next = (playerForError != null ? playerForError.getPlayerError() : null) != null ? PlaybackState.Error : PlaybackState.Buffering;
        }
        // Playback state 4 is the value onPlayerStateChanged maps to PlayedToTheEnd; while the
        // player reports it, the progress comparison is not applied.
        if (player == null || player.getPlaybackState() != 4) {
            this.setState(next);
        }
        SeekablePlayer playerForPosition = this.player;
        // With no player the stored position becomes 0, so the next call compares 0 > 0 and yields
        // Buffering.
        this.lastContentPosition = playerForPosition != null ? playerForPosition.getContentPosition() : 0L;
        SeekablePlayer playerForState = this.player;
        // Once the player reports 4, every call sets PlayedToTheEnd and clears playing; setState's
        // equality check means the listener hears it only once.
        if (playerForState != null && playerForState.getPlaybackState() == 4) {
            PlaybackState current = this.state;
            PlaybackState played = PlaybackState.PlayedToTheEnd;
            if (current != played) {
                if (this.listener != null) {
                    SeekablePlayer playerPos = this.player;
                    if (playerPos != null) {
                        playerPos.getContentPosition();
                    }
                    SeekablePlayer playerDur = this.player;
                    if (playerDur != null) {
                        playerDur.getContentDuration();
                    }
                }
                // Collects the points handlers that match the content duration in seconds
                Iterable points = this.pointsHandlers;
                ArrayList list = new ArrayList();
                for (Object item : points) {
                    Object itemCopy;
                    Object original = itemCopy = item;
                    PointsHandler handler = (PointsHandler)itemCopy;
                    SeekablePlayer playerHandler = this.player;
                    if (handler.isReached((playerHandler != null ? playerHandler.getContentDuration() : 0L) / 1000L)) {
                        list.add(original);
                    }
                }
            }
            this.setState(played);
            this.setPlaying(false);
        }
    }

    @Override
    public final void onLoadingChanged(boolean z) {
        // The flag is the inverse of loading: loading true gives playing false, loading false
        // gives playing true.
        this.setPlaying(z ^ true);
    }

    /**
     * The direct call below reports Error only when the state already was Error, a case where
     * setState alone stays silent.
     */
    @Override
    public final void onPlayerError(PlaybackException e) {
        PlaybackState errorState = PlaybackState.Error;
        boolean wasError = this.state == errorState;
        this.setState(errorState);
        PlayerListener listener = this.listener;
        if (listener != null && wasError) {
            ((AdPlayerController) listener).handlePlayerEvent(this, errorState);
        }
    }

    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        // Codes 2, 3 and 4 map to Buffering, ReadyToPlay and PlayedToTheEnd; any other code, and
        // the boolean argument, is ignored.
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    return;
                }
                this.setState(PlaybackState.PlayedToTheEnd);
                return;
            }
            this.setState(PlaybackState.ReadyToPlay);
            return;
        }
        this.setState(PlaybackState.Buffering);
    }

    public final void setLastContentPosition(long position) {
        this.lastContentPosition = position;
    }

    public final void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Only the field is written; no listener is told about playing changes.
     */
    public final void setPlaying(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;
        }
    }

    public final void setPointsHandlers(ArrayList<PointsHandler> pointsHandlers) {
        this.pointsHandlers = pointsHandlers;
    }

    static {
        INITIAL = 0;
    }

    public PlayerLayerView(Context context, AttributeSet set, int flags) {
        // Bit 2 of flags means no attribute set was supplied
        super(context,
                (flags & 2) != 0 ? null : set,
                0);
        // The layout is inflated with this view as its attached root, so playerViewV must exist in
        // it and be a PlayerView or the cast below throws.
        LayoutInflater.from(context).inflate(R.layout.view_player_layer_v, this, true);
        View view = this.findViewById(R.id.playerViewV);
        this.playerView = (PlayerView)view;
        this.setFocusable(false);
        // Set directly rather than through setState, so construction never notifies a listener.
        this.state = PlaybackState.NotSetURL;
        this.pointsHandlers = new ArrayList();
    }
}
