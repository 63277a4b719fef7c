/*
 * Drives a TV player overlay. It keeps the latest player state, blackout flags, current channel
 * and programme lists, and turns them into UI states published to main-thread LiveData, state
 * flows and channels. Each emit method rebuilds one state from these shared fields, and
 * getBlockReason is the common gate consulted by the play button, the seek bar, the seek state and
 * seeking. Seeking runs through handleSeek, which checks the gates, tracks the direction, calls
 * computeSeek with a 15-second step and offers a rewind label. playbackState is read but never
 * assigned here, so every reader falls back to defaults when it is null.
 */
package valvovia;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.zenrorio.util.architecture.BaseViewModel;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.walle.ContentStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PlaybackViewModel extends BaseViewModel {
    public static final int $stable;
    public TvChannel currentContent;
    public SortableParcelable currentProgram;
    /**
     * Position in seconds that the current run of seeks started from. It is null until the first
     * seek after a direction or channel change, and it is the base for the rewind label's
     * distance.
     */
    public Long cachedBasePosition;
    /**
     * Target in seconds of the last computeSeek call, stored even when the result is live or
     * blocked.
     */
    public long currentPosition;
    /**
     * Direction of the previous seek; a different direction resets cachedBasePosition.
     */
    public SeekDirection lastDirection;
    public Job progressTimer;
    public Job hideTimer;
    /**
     * Latest player state. It stays null until assigned, and every reader then falls back to
     * defaults such as 0 progress and no error.
     */
    public TvPlayerState playbackState;
    /**
     * When true, handleSeek blocks every seek, and emitControls passes the flag into the view
     * state.
     */
    public boolean disposed;
    public final ApiService settings;
    public final ChannelLineup programSource;
    public final ChannelProgrammes config;
    public final PlayerViewStatistics timeFormatter;
    public final String rewindRearwardTemplate;
    public final String rewindForwardTemplate;
    public final String livePlayingLabel;
    public final MutableStateFlow playButtonState;
    public final MainThreadLiveData programInfo;
    public final MainThreadLiveData seekState;
    public final MainThreadLiveData programList;
    /**
     * Rewind label events, created with capacity 1 and a suspending overflow policy.
     */
    public final Channel rewindEvents;
    public final MainThreadLiveData controlsState;
    public final MutableStateFlow seekBarState;
    public final Channel playbackCommands;
    public final MutableStateFlow selectionState;
    public final MutableStateFlow panelTab;
    public final MutableStateFlow panelExpanded;
    public final MutableStateFlow overlayShown;
    public final MutableStateFlow selectedProgram;
    /**
     * Watchable channels sorted by number; loadPrograms refills this same list in place.
     */
    public final ArrayList loadedItems;
    /**
     * Programme list for the channel; emitProgramList filters it without changing this field.
     */
    public List programs;
    public BlackoutConfig blackoutConfig;
    public favoritebutton.FavoriteButtonState trackInfo;
    /** Commands to the screen's player, e.g. ResumePlaybackCommand after an ad's link. */
    public final MutableLiveData<Object> commands = new MutableLiveData<>();
    /** The playing channel changed (the pair of the channel and true): the overlay shows again. */
    public final common.SingleLiveEvent<Object> overlayEvents = new common.SingleLiveEvent<>();
    /** The channel's purchase state as the player reports it (null: none yet). */
    public final MutableStateFlow<PurchaseState> purchaseState = StateFlowKt.MutableStateFlow(null);
    /** The player's last state (null: none yet), as the R8 UiEventHandler's case 4 keeps it. */
    public final MutableStateFlow<TvPlayerState> errorState = StateFlowKt.MutableStateFlow(null);
    /** The overlay's buy button was tapped (OverlayActionHandler 0): the screen offers the purchase. */
    public final common.SingleLiveEvent<Object> streamingProgress = new common.SingleLiveEvent<>();

    static {
        $stable = 0;
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlaybackViewModel.class).getSimpleName();
    }

    public PlaybackViewModel(ApiService settings, ChannelLineup programSource, ChannelProgrammes config, PlayerViewStatistics timeFormatter, Context context) {
        super();
        this.settings = settings;
        this.programSource = programSource;
        this.config = config;
        this.timeFormatter = timeFormatter;
        String s = context.getString(R.string.rewind_rearward_label_template);
        this.rewindRearwardTemplate = s;
        String s1 = context.getString(R.string.rewind_forward_label_template);
        this.rewindForwardTemplate = s1;
        String s2 = context.getString(R.string.player_live_playing);
        this.livePlayingLabel = s2;
        this.playButtonState = StateFlowKt.MutableStateFlow(new PlayPauseStateHolder(PlayPauseState.Hidden));
        this.programInfo = new MainThreadLiveData();
        this.seekState = new MainThreadLiveData();
        this.programList = new MainThreadLiveData();
        this.rewindEvents = ChannelKt.Channel(1, BufferOverflow.SUSPEND, null);
        this.controlsState = new MainThreadLiveData();
        this.seekBarState = StateFlowKt.MutableStateFlow(new SeekBarState(false, false));
        this.playbackCommands = ChannelKt.Channel(1, BufferOverflow.SUSPEND, null);
        this.selectionState = StateFlowKt.MutableStateFlow(IdleSelection.INSTANCE);
        // The initial tab follows the stored preference: Epg when the feed programme is selected,
        // otherwise Channels. settings must be a UserDataStore, or this cast throws.
        this.panelTab = StateFlowKt.MutableStateFlow((((UserDataStore)settings).isFeedProgramSelected() ? PanelTab.Epg : PanelTab.Channels));
        Boolean initial = Boolean.FALSE;
        this.panelExpanded = StateFlowKt.MutableStateFlow(initial);
        this.overlayShown = StateFlowKt.MutableStateFlow(initial);
        this.selectedProgram = StateFlowKt.MutableStateFlow(null);
        this.loadedItems = new ArrayList<>();
        this.programs = CollectionsKt.emptyList();
        this.blackoutConfig = new BlackoutConfig(false, false, false);
        this.trackInfo = favoritebutton.FavoriteButtonState.Initial.INSTANCE;
        // These calls run last because they read the fields set above. With playbackState still
        // null and no blackout, getBlockReason gives NotBlocked, so the play button changes from
        // the Hidden value set earlier to ShowingPauseButton, and emitProgramInfo publishes
        // nothing.
        this.emitPlayButtonState();
        this.emitProgramInfo();
        this.emitControls();
        this.loadPrograms();
    }

    /**
     * Computes a seek by delta seconds from the current live or archive progress. Example: archive
     * progress 500 s, live edge 1000 s and delta -15 give target 485. A programme running from
     * 400000 to 600000 ms contains 485000 ms and ends more than 10 s later, so the result is
     * SeekTo(485). A target at or past a non-zero live edge gives SeekLive instead.
     */
    public final SeekResult computeSeek(long delta) {
        boolean live = this.isLive();
        TvPlayerState state = this.playbackState;
        long base;
        if(live) {
            if(state != null) {
                base = state.getLiveProgressInSeconds();
            }
            else {
                base = 0L;
            }
        }
        else if(state != null) {
            base = state.getArchiveProgressInSeconds();
        }
        else {
            base = 0L;
        }
        long liveEdge;
        if(state != null) {
            liveEdge = state.getLiveProgressInSeconds();
        }
        else {
            liveEdge = 0L;
        }
        long target = base + delta;
        this.currentPosition = target;
        // A live edge of 0, as with no state, disables the jump to live.
        if(target >= liveEdge && liveEdge != 0L) {
            return SeekLive.INSTANCE;
        }
        if(state != null) {
            SortableParcelable program = state.getCurrentEpg();
            if(program != null) {
                // Programme times are in milliseconds while target is in seconds, hence the factor
                // of 1000.
                long targetMillis = target * 1000L;
                MdsProgram mdsProgram = (MdsProgram)program;
                long start = mdsProgram.getStartTime();
                long end = mdsProgram.getEndTime();
                // A target outside the current programme is blocked with a false flag.
                if(targetMillis > end || start > targetMillis) {
                    return new SeekBlocked(false);
                }
                // Near the end, the seek goes to 10 seconds before the program end. For example,
                // end 1000000 ms and target 995 s (995000 ms) give SeekTo(990).
                if(end - targetMillis < 10000L) {
                    return new SeekTo(end / 1000L - 10L);
                }
            }
        }
        return new SeekTo(target);
    }

    public final boolean isLive() {
        TvPlayerState state = this.playbackState;
        if(state != null) {
            return state.isLive();
        }
        return false;
    }

    /**
     * A player error or a missing current programme blocks the controls for other reasons before
     * blackout is checked; with a null state this first check is skipped.
     */
    public final ControlsBlockReason getBlockReason() {
        TvPlayerState state = this.playbackState;
        if(state != null && (state.isError() || state.getCurrentEpg() == null)) {
            return Blocked.OtherReasons;
        }
        BlackoutConfig blackout = this.blackoutConfig;
        boolean live = this.isLive();
        boolean fullBlackout = blackout.fullBlackout;
        // The inner condition lists the allowed cases: live with neither full nor live blackout,
        // or archive with neither archive nor full blackout. Example: live playback with
        // liveBlackout set fails both, so the result is BecauseOfBlackout.
        if(!(live && !fullBlackout && !blackout.liveBlackout || !live && !blackout.archiveBlackout && !fullBlackout)) {
            return Blocked.BecauseOfBlackout;
        }
        return NotBlocked.INSTANCE;
    }

    /**
     * Rebuilds loadedItems from the line-up's watchable channels. When the player already has a
     * channel, it makes that channel current and refreshes the info, controls, programme list and
     * times from the live edge. The on-air load starts afterwards, whether loading succeeded or
     * failed.
     */
    public final void loadPrograms() {
        ArrayList items = this.loadedItems;
        try {
            // The R8 lambdas of this chain are lost: the line-up's channels that may be watched,
            // in their numbers' order.
            List channels = (List)this.programSource.getChannelsState().getValue();
            ArrayList<TvChannel> list = new ArrayList<>();
            if(channels != null) {
                for(Object item: channels) {
                    // Watchable as the player streams it (StreamRepository): neither unpaid nor
                    // forbidden (the line-up's channels keep CS_UNKNOWN until the DRM tells more).
                    ContentStatus status = ((TvChannel)item).getLiveOttContentStatus();
                    if(status != ContentStatus.CS_UNPAID && status != ContentStatus.CS_FORBIDDEN) {
                        list.add((TvChannel)item);
                    }
                }
            }
            // Sorts ascending by channel number; equal numbers keep their relative order because
            // List.sort is stable.
            list.sort((first, second) -> Integer.compare(first.getNumber(), second.getNumber()));
            Iterator sorted = list.iterator();
            List result;
            // The sorted list is copied into an empty list, a single-item list or a fresh
            // ArrayList, depending on its size.
            if(!sorted.hasNext()) {
                result = CollectionsKt.emptyList();
            }
            else {
                Object first = sorted.next();
                if(!sorted.hasNext()) {
                    result = kotlin.collections.CollectionsKt.listOf(first);
                }
                else {
                    ArrayList copy = new ArrayList<>();
                    copy.add(first);
                    while(sorted.hasNext()) {
                        copy.add(sorted.next());
                    }
                    result = copy;
                }
            }
            // Cleared and refilled rather than replaced, so the same ArrayList object stays in
            // loadedItems.
            items.clear();
            items.addAll((Collection)result);
            TvPlayerState state = this.playbackState;
            if(state != null) {
                TvChannel channel = state.getChannel();
                if(channel != null) {
                    this.currentContent = channel;
                    this.emitProgramInfo();
                    this.emitControls();
                    this.emitProgramList();
                    // true means the times are taken from the live edge rather than from the
                    // current mode.
                    this.emitPlaybackTimes(true);
                }
            }
        }
        catch(Throwable e) {
            // loading failures leave the current items untouched
        }
        // A coroutine (SuspendLambda2 id 25) was launched here whether or not loading succeeded;
        // its lost body is written in OnAirPrograms.kt.
        OnAirProgramsKt.loadOnAirPrograms(this);
    }

    /**
     * Handles a seek gesture. Example: a first rewind at archive progress 500 caches base 500 and
     * targets 485, giving a label argument of 15. If progress is then 485, a second rewind targets
     * 470 and the argument becomes 30.
     */
    public final SeekResult handleSeek(TouchModel touchModel) {
        OverlayEvent event = touchModel.getAction();
        boolean disposed = this.disposed;
        if(disposed) {
            // A disposed view model blocks every seek, with the blackout flag false.
            return new SeekBlocked(false);
        }
        ControlsBlockReason reason = this.getBlockReason();
        if(reason instanceof Blocked) {
            // The flag is true only for a blackout block.
            return new SeekBlocked(reason == Blocked.BecauseOfBlackout);
        }
        SeekDirection direction = event.direction;
        SeekDirection last = this.lastDirection;
        // A change of direction drops the cached base, so the label's distance restarts from the
        // new position.
        if(last == null) {
            this.lastDirection = direction;
        }
        else if(last != direction) {
            this.cachedBasePosition = null;
            this.lastDirection = direction;
        }
        // Forward during live playback shows the live label and the live forward icon instead of a
        // distance.
        boolean forwardLive = direction == SeekDirection.Fwd && this.isLive();
        int ordinal = direction.ordinal();
        SeekResult result;
        String template;
        int icon;
        // Branches on the enum ordinal: 2 rewinds 15 seconds and 3 goes forward 15 seconds.
        // Reordering SeekDirection changes this. Other directions are blocked with an empty
        // template and icon -1.
        // SeekDirection in the tree is {Fwd, Rwd}: the branches compare the constants.
        if(direction != SeekDirection.Rwd) {
            if(direction != SeekDirection.Fwd) {
                result = new SeekBlocked(false);
                template = "";
                icon = -1;
            }
            else {
                icon = forwardLive ? R.drawable.v_ic_fwd_live : R.drawable.v_ic_fwd;
                result = this.computeSeek(15L);
                template = this.rewindForwardTemplate;
            }
        }
        else {
            result = this.computeSeek(-15L);
            template = this.rewindRearwardTemplate;
            icon = R.drawable.v_ic_rwd;
        }
        // A blocked result stops here, except for forward during live playback, where the live
        // label is still offered before the result is returned.
        if(result instanceof SeekBlocked && !forwardLive) {
            return result;
        }
        Long base = this.cachedBasePosition;
        // The base is read once per run of same-direction seeks and reused until a direction or
        // channel change clears it.
        if(base == null) {
            boolean live = this.isLive();
            TvPlayerState state = this.playbackState;
            long none = 0L;
            if(live) {
                base = state != null ? state.getLiveProgressInSeconds() : none;
            }
            else {
                base = state != null ? state.getArchiveProgressInSeconds() : none;
            }
            this.cachedBasePosition = base;
        }
        String label;
        if(forwardLive) {
            label = this.livePlayingLabel;
        }
        else {
            Object[] args = new Object[1];
            long baseValue = base.longValue();
            // The label's argument is the absolute distance in seconds between the last target and
            // the base, so rewind and forward both give a positive number.
            args[0] = Math.abs(this.currentPosition - baseValue);
            label = String.format(template, Arrays.copyOf(args, 1));
        }
        RewindButtonState rewindButtonState = new RewindButtonState(event, label, icon);
        TvOverlayStatesKt.offerEvent(this.rewindEvents, rewindButtonState);
        this.emitProgramInfo();
        return result;
    }

    /**
     * The overlay's channel event (OverlayActionHandler 2): the controls show as the viewport flag
     * says; a new channel drops the rewind base; a channel that cannot be watched back (forbidden, or
     * no catch-up depth and no deviation) gets its strip again without the ended programmes.
     */
    public final void update(String newChannelId, ContentStatus newContentStatus, int newCatchUpDepthInSeconds, int newDeviationInHours, boolean newIsViewportVisible) {
        TvChannel content = this.currentContent;
        // A null current channel, or a different id, counts as a channel change and drops the
        // rewind base.
        if(content == null || !content.getId().equals(newChannelId)) {
            this.cachedBasePosition = null;
        }
        this.onControlsVisible(newIsViewportVisible);
        // && binds tighter than ||, so this means forbidden, or no catch-up depth together with no
        // deviation, matching the filter in emitProgramList.
        if(newContentStatus == ContentStatus.CS_FORBIDDEN || newCatchUpDepthInSeconds == 0 && newDeviationInHours == 0) {
            this.emitProgramList();
        }
    }

    /** The player's controls were shown or hidden. */
    public final void onControlsVisible(boolean visible) {
        this.overlayShown.setValue(Boolean.valueOf(visible));
    }

    public final void emitControls() {
        boolean live = this.isLive();
        TvPlayerState state = this.playbackState;
        // With a null state, the view state uses defaults: no advert-disable control,
        // WideScreenState.DEFAULT, no error and seeking allowed.
        ViewState viewState = new ViewState(live, (state != null ? state.isAdvertDisableVisible() : false), (state != null ? state.getWideScreenState() : WideScreenState.DEFAULT), this.trackInfo, this.disposed, (state != null ? state.isError() : false), (state != null ? state.getLastError() : null), (state != null ? state.canSeek() : true));
        this.controlsState.setValue(viewState);
    }

    public final void emitProgramList() {
        List list = this.programs;
        long now = System.currentTimeMillis();
        TvChannel content = this.currentContent;
        // Ended programmes are dropped only for a forbidden channel, or one with neither catch-up
        // depth nor deviation. Example: with now at 1000 ms, a programme ending at 999 is dropped
        // and one ending at 1000 stays.
        if(content != null && (content.getLiveOttContentStatus() == ContentStatus.CS_FORBIDDEN || content.getDepthInSeconds() == 0 && content.getDeviationInHours() == 0)) {
            Iterable iterable = (Iterable)list;
            ArrayList upcoming = new ArrayList<>();
            for(Object item: iterable) {
                if(((MdsProgram)(SortableParcelable)item).getEndTime() >= now) {
                    upcoming.add(item);
                }
            }
            list = upcoming;
        }
        SortableParcelable program = this.currentProgram;
        TvChannel channel = this.currentContent;
        // The tab is read from settings on each call, so the list state follows the stored
        // preference rather than the panelTab flow.
        PanelTab tab = ((UserDataStore)this.settings).isFeedProgramSelected() ? PanelTab.Epg : PanelTab.Channels;
        ArrayList items = this.loadedItems;
        ProgramListState listState = new ProgramListState(list, program, items, channel, tab);
        this.programList.setValue(listState);
    }

    public final void emitPlayButtonState() {
        PlayPauseState mode;
        if(this.getBlockReason() instanceof NotBlocked) {
            TvPlayerState state = this.playbackState;
            // Blocked controls hide the button. Otherwise a paused player shows play, and anything
            // else, including a null state, shows pause.
            mode = state != null && state.isPaused() ? PlayPauseState.ShowingPlayButton : PlayPauseState.ShowingPauseButton;
        }
        else {
            mode = PlayPauseState.Hidden;
        }
        PlayPauseStateHolder holder = new PlayPauseStateHolder(mode);
        MutableStateFlow stateHolder = this.playButtonState;
        stateHolder.setValue(holder);
    }

    public final void onPlaybackChanged() {
        this.emitPlaybackTimes(false);
        this.emitPlayButtonState();
        TvPlayerState state = this.playbackState;
        // The seek bar is updated only when a state exists; its second flag is true during archive
        // playback.
        if(state != null) {
            SeekBarState barState = new SeekBarState(this.getBlockReason() instanceof NotBlocked, !state.isLive());
            MutableStateFlow stateHolder = this.seekBarState;
            stateHolder.setValue(barState);
        }
    }

    public final void emitPlaybackTimes(boolean fromLiveEdge) {
        TvPlayerState state = this.playbackState;
        Long position;
        // fromLiveEdge reads live progress regardless of mode; otherwise live or archive progress
        // is chosen by mode. A null state leaves the position null, which is later published as 0.
        if(fromLiveEdge) {
            if(state != null) {
                position = state.getLiveProgressInSeconds();
            }
            else {
                position = null;
            }
        }
        else if(state != null) {
            position = this.isLive() ? state.getLiveProgressInSeconds() : state.getArchiveProgressInSeconds();
        }
        else {
            position = null;
        }
        boolean playable = this.getBlockReason() instanceof NotBlocked;
        TvPlayerState state1 = this.playbackState;
        boolean allowed = true;
        if(state1 == null || !state1.isError()) {
            BlackoutConfig blackout = this.blackoutConfig;
            boolean live = this.isLive();
            // In live mode only liveBlackout decides, and in archive mode only archiveBlackout.
            // fullBlackout is not read here, and an error also disallows seeking.
            if((!live || blackout.liveBlackout) && (live || blackout.archiveBlackout)) {
                allowed = false;
            }
        }
        else {
            allowed = false;
        }
        long positionValue = position != null ? position.longValue() : 0L;
        TvPlayerState state2 = this.playbackState;
        boolean programRunning;
        if((state2 != null ? state2.getCurrentEpg() : null) != null) {
            SortableParcelable epg;
            Long end;
            if(state2 != null && (epg = state2.getCurrentEpg()) != null) {
                end = ((MdsProgram)epg).getEndTime();
            }
            else {
                end = null;
            }
            // The programme counts as running while its end time in milliseconds is still in the
            // future; an end exactly at now counts as ended.
            if(end > System.currentTimeMillis()) {
                programRunning = true;
            }
            else {
                programRunning = false;
            }
        }
        else {
            programRunning = false;
        }
        TvPlayerState state3 = this.playbackState;
        long liveProgress = state3 != null ? state3.getLiveProgressInSeconds() : 0L;
        SortableParcelable epg = state3 != null ? state3.getCurrentEpg() : null;
        Throwable error = state3 != null ? state3.getLastError() : null;
        boolean isError = state3 != null ? state3.isError() : false;
        SeekState seek = new SeekState(playable, allowed, positionValue, programRunning, liveProgress, epg, error, isError);
        this.seekState.setValue(seek);
    }

    public final void emitProgramInfo() {
        TvPlayerState state = this.playbackState;
        // Nothing is published until the state has a channel. A missing programme gives an empty
        // title and null details, while the channel name and icon are still shown.
        if(state != null) {
            TvChannel channel = state.getChannel();
            if(channel != null) {
                SortableParcelable program = state.getCurrentEpg();
                String title = program != null ? ((MdsProgram)program).getName() : null;
                ProgramInfoState info = new ProgramInfoState(title == null ? "" : title, (program != null ? ((MdsProgram)program).getDescription() : null), null, (program != null ? ((MdsProgram)program).getAgeRating() : null), channel.getName(),
                        program != null ? ((MdsProgram)program).getSeasonNumber() : null, program != null ? ((MdsProgram)program).getEpisodeNumber() : null,
                        program != null ? ((MdsProgram)program).getPart() : null, channel.getIconUrl());
                this.programInfo.setValue(info);
            }
        }
    }
}
