package valvovia;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.zenrorio.util.architecture.BaseViewModel;

import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.walle.ContentStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Builds the player UI states from playbackState, which may be null. Every emit method falls back
 * to defaults or skips publishing in that case.
 */
public final class PlaybackViewModel extends BaseViewModel {
    public static final int $stable;
    public ContentItem currentContent;
    public SortableParcelable currentProgram;
    public Long cachedBasePosition;
    public long currentPosition;
    public SeekDirection lastDirection;
    public TimerHandle progressTimer;
    public TimerHandle hideTimer;
    public TvPlayerState playbackState;
    public boolean disposed;
    public final ApiService settings;
    public final AppSettings2 programSource;
    public final SettingsStore2 config;
    public final WorkSpecRecord timeFormatter;
    public final String rewindRearwardTemplate;
    public final String rewindForwardTemplate;
    public final String livePlayingLabel;
    public final StateHolder playButtonState;
    public final MainThreadLiveData programInfo;
    public final MainThreadLiveData seekState;
    public final MainThreadLiveData programList;
    public final Channel2 rewindEvents;
    public final MainThreadLiveData controlsState;
    public final StateHolder seekBarState;
    public final Channel2 playbackCommands;
    public final StateHolder selectionState;
    public final StateHolder panelTab;
    public final StateHolder panelExpanded;
    public final StateHolder overlayShown;
    public final StateHolder selectedProgram;
    public final ArrayList loadedItems;
    public List programs;
    public BlackoutConfig blackoutConfig;
    public TrackInfo trackInfo;
    /** Commands to the screen's player, e.g. ResumePlaybackCommand after an ad's link. */
    public final MutableLiveData<Object> commands = new MutableLiveData<>();

    static {
        $stable = 0;
        KClassFactory.instance.classOf(PlaybackViewModel.class).simpleName();
    }

    public PlaybackViewModel(ApiService settings, AppSettings2 programSource, SettingsStore2 config, WorkSpecRecord timeFormatter, Context context) {
        super();
        this.settings = settings;
        this.programSource = programSource;
        this.config = config;
        this.timeFormatter = timeFormatter;
        // The labels are resolved once from the construction context, so later resource changes
        // are not picked up.
        String s = context.getString(R.string.rewind_rearward_label_template);
        this.rewindRearwardTemplate = s;
        String s1 = context.getString(R.string.rewind_forward_label_template);
        this.rewindForwardTemplate = s1;
        String s2 = context.getString(R.string.player_live_playing);
        this.livePlayingLabel = s2;
        this.playButtonState = AppUtils3.wrapNullable(new PlayPauseStateHolder(PlayButtonMode.Hidden));
        this.programInfo = new MainThreadLiveData();
        this.seekState = new MainThreadLiveData();
        this.programList = new MainThreadLiveData();
        this.rewindEvents = new Channel2(1);
        this.controlsState = new MainThreadLiveData();
        this.seekBarState = AppUtils3.wrapNullable(new SeekBarState(false, 3));
        this.playbackCommands = new Channel2(1);
        this.selectionState = AppUtils3.wrapNullable(IdleSelection.instance);
        this.panelTab = AppUtils3.wrapNullable((((UserDataStore)settings).isFeedProgramSelected() ? PanelTab.Epg : PanelTab.Channels));
        Boolean initial = Boolean.FALSE;
        this.panelExpanded = AppUtils3.wrapNullable(initial);
        this.overlayShown = AppUtils3.wrapNullable(initial);
        this.selectedProgram = AppUtils3.wrapNullable(null);
        this.loadedItems = new ArrayList<>();
        this.programs = EmptyItems.instance;
        this.blackoutConfig = new BlackoutConfig(7, false, false, false);
        this.trackInfo = EmptyTrackInfo.instance;
        // These run before any playbackState exists, so they publish null-state defaults. Program
        // info publishes nothing at this point.
        this.emitPlayButtonState();
        this.emitProgramInfo();
        this.emitControls();
        this.loadPrograms();
    }

    /**
     * The delta is in seconds, added to live or archive progress depending on mode. The target is
     * stored in currentPosition before any check, even when the seek ends up blocked.
     */
    public final SeekResult computeSeek(long delta) {
        boolean live = this.isLive();
        TvPlayerState state = this.playbackState;
        long base;
        if(live) {
            if(state != null) {
                base = state.liveProgressInSeconds;
            }
            else {
                base = 0L;
            }
        }
        else if(state != null) {
            base = state.archiveProgressInSeconds;
        }
        else {
            base = 0L;
        }
        long liveEdge;
        if(state != null) {
            liveEdge = state.liveProgressInSeconds;
        }
        else {
            liveEdge = 0L;
        }
        long target = base + delta;
        this.currentPosition = target;
        // Reaching the live edge switches to live. A live edge of 0 disables this switch.
        if(target >= liveEdge && liveEdge != 0L) {
            return SeekLive.instance;
        }
        if(state != null) {
            SortableParcelable program = state.currentEpg;
            if(program != null) {
                // Program times are in milliseconds, so the target is scaled. A target outside the
                // current program is blocked.
                long targetMillis = target * 1000L;
                MdsProgram mdsProgram = (MdsProgram)program;
                long start = mdsProgram.startTime;
                long end = mdsProgram.endTime;
                if(targetMillis > end || start > targetMillis) {
                    return new SeekBlocked(false);
                }
                // Near the end, the seek goes to 10 seconds before the program end. For example,
                // end 1000000 and target 999995 ms give SeekTo(990).
                if(end - targetMillis < 10L) {
                    return new SeekTo(end / 1000L - 10L);
                }
            }
        }
        return new SeekTo(target);
    }

    public final boolean isLive() {
        TvPlayerState state = this.playbackState;
        if(state != null) {
            return state.isLive;
        }
        return false;
    }

    public final BlockReason getBlockReason() {
        TvPlayerState state = this.playbackState;
        // An error or a missing current program blocks for other reasons, which takes priority
        // over blackout.
        if(state != null && (state.isError || state.currentEpg == null)) {
            return Blocked.OtherReasons;
        }
        BlackoutConfig blackout = this.blackoutConfig;
        boolean live = this.isLive();
        boolean fullBlackout = blackout.fullBlackout;
        // Full blackout blocks both modes. Otherwise live playback is blocked by liveBlackout and
        // archive playback by archiveBlackout. A null state counts as archive.
        if(!(live && !fullBlackout && !blackout.liveBlackout || !live && !blackout.archiveBlackout && !fullBlackout)) {
            return Blocked.BecauseOfBlackout;
        }
        return NotBlocked.instance;
    }

    public final void loadPrograms() {
        ArrayList items = this.loadedItems;
        try {
            FilteredSequence sequence = ListUtils.select(ListUtils.transform(kotlin.collections.CollectionsKt.asSequence((Iterable)UiUtils.awaitItems(this.programSource)), new DispatchFunction2(21)), new DispatchFunction2(22));
            DispatchFunction2 mapper = new DispatchFunction2(23);
            SortComparators comparator = new SortComparators(0);
            ArrayList list = new ArrayList<>();
            Iterator iterator = new MappingIterator(new FilteredIterator(sequence), mapper);
            while(iterator.hasNext()) {
                list.add(iterator.next());
            }
            SortUtils.sortWith(comparator, list);
            Iterator sorted = list.iterator();
            List result;
            if(!sorted.hasNext()) {
                result = EmptyItems.instance;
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
            // The same list object is cleared and refilled in place, because emitProgramList hands
            // this instance out.
            items.clear();
            items.addAll((Collection)result);
            TvPlayerState state = this.playbackState;
            if(state != null) {
                ContentItem channel = state.channel;
                if(channel != null) {
                    this.currentContent = channel;
                    this.emitProgramInfo();
                    this.emitControls();
                    this.emitProgramList();
                    this.emitPlaybackTimes(true);
                }
            }
        }
        catch(Throwable e) {
            // loading failures leave the current items untouched
        }
        // This launch runs whether or not loading succeeded.
        UiUtils.launch(ViewModelScopes.scopeOf(this), null, null, new SuspendLambda2(this, null, 25), 3);
    }

    public final SeekResult handleSeek(TouchModel touchModel) {
        OverlayEvent event = touchModel.event;
        boolean disposed = this.disposed;
        if(disposed) {
            return new SeekBlocked(false);
        }
        BlockReason reason = this.getBlockReason();
        if(reason instanceof Blocked) {
            return new SeekBlocked(reason == Blocked.BecauseOfBlackout);
        }
        SeekDirection direction = event.direction;
        SeekDirection last = this.lastDirection;
        if(last == null) {
            this.lastDirection = direction;
        }
        else if(last != direction) {
            this.cachedBasePosition = null;
            this.lastDirection = direction;
        }
        boolean forwardLive = direction == SeekDirection.Fwd && this.isLive();
        int ordinal = direction.ordinal();
        SeekResult result;
        String template;
        int icon;
        // Branches on the enum ordinal: 2 rewinds 15 seconds and 3 goes forward 15 seconds.
        // Reordering SeekDirection changes this. Other directions are blocked with an empty
        // template and icon -1.
        if(ordinal != 2) {
            if(ordinal != 3) {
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
        // Forward at live still goes on to show the live label, even if the seek itself is
        // blocked.
        if(result instanceof SeekBlocked && !forwardLive) {
            return result;
        }
        Long base = this.cachedBasePosition;
        if(base == null) {
            boolean live = this.isLive();
            TvPlayerState state = this.playbackState;
            long none = 0L;
            if(live) {
                base = state != null ? state.liveProgressInSeconds : none;
            }
            else {
                base = state != null ? state.archiveProgressInSeconds : none;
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
            // The label shows the distance from the cached base. For example, base 100 and current
            // 130 format 30 into the template.
            args[0] = Math.abs(this.currentPosition - baseValue);
            label = String.format(template, Arrays.copyOf(args, 1));
        }
        RewindButtonState rewindButtonState = new RewindButtonState(event, label, icon);
        this.rewindEvents.offer(rewindButtonState);
        this.emitProgramInfo();
        return result;
    }

    /** The player's controls were shown or hidden. */
    public final void onControlsVisible(boolean visible) {
        this.overlayShown.update(null, Boolean.valueOf(visible));
    }

    public final void emitControls() {
        boolean live = this.isLive();
        TvPlayerState state = this.playbackState;
        // Without a state, all flags are off, the wide screen state is Default, the error is null,
        // and seeking is allowed.
        ViewState viewState = new ViewState(live, (state != null ? state.isAdvertDisableVisible : false), (state != null ? state.wideScreenState : WideScreenState.Default), this.trackInfo, this.disposed, (state != null ? state.isError : false), (state != null ? state.lastError : null), (state != null ? state.canSeek() : true));
        this.controlsState.setValue(viewState);
    }

    public final void emitProgramList() {
        List list = this.programs;
        long now = System.currentTimeMillis();
        ContentItem content = this.currentContent;
        // For forbidden channels, or channels with no archive depth and no archive duration,
        // programs that have already ended (by wall clock) are dropped.
        if(content != null && (content.getStatus() == ContentStatus.CS_FORBIDDEN || content.getArchiveDepth() == 0 && content.getArchiveDuration() == 0)) {
            Iterable iterable = (Iterable)list;
            ArrayList upcoming = new ArrayList<>();
            for(Object item: iterable) {
                if(((MdsProgram)(SortableParcelable)item).endTime >= now) {
                    upcoming.add(item);
                }
            }
            list = upcoming;
        }
        SortableParcelable program = this.currentProgram;
        ContentItem channel = this.currentContent;
        // The tab is re-read from settings on every emit.
        PanelTab tab = ((UserDataStore)this.settings).isFeedProgramSelected() ? PanelTab.Epg : PanelTab.Channels;
        ArrayList items = this.loadedItems;
        ProgramListState listState = new ProgramListState(list, program, items, channel, tab);
        this.programList.setValue(listState);
    }

    public final void emitPlayButtonState() {
        PlayButtonMode mode;
        if(this.getBlockReason() instanceof NotBlocked) {
            TvPlayerState state = this.playbackState;
            // A paused player shows the play button; a blocked player hides the button.
            mode = state != null && state.isPaused ? PlayButtonMode.ShowingPlayButton : PlayButtonMode.ShowingPauseButton;
        }
        else {
            mode = PlayButtonMode.Hidden;
        }
        PlayPauseStateHolder holder = new PlayPauseStateHolder(mode);
        StateHolder stateHolder = this.playButtonState;
        stateHolder.update(null, holder);
    }

    public final void onPlaybackChanged() {
        this.emitPlaybackTimes(false);
        this.emitPlayButtonState();
        TvPlayerState state = this.playbackState;
        if(state != null) {
            // The seek bar is updated only when a state exists. Its second flag is true for
            // archive playback.
            SeekBarState barState = new SeekBarState(this.getBlockReason() instanceof NotBlocked, !state.isLive);
            StateHolder stateHolder = this.seekBarState;
            stateHolder.update(null, barState);
        }
    }

    public final void emitPlaybackTimes(boolean fromLiveEdge) {
        TvPlayerState state = this.playbackState;
        Long position;
        // When true, live progress is used even in archive mode.
        if(fromLiveEdge) {
            if(state != null) {
                position = state.liveProgressInSeconds;
            }
            else {
                position = null;
            }
        }
        else if(state != null) {
            position = this.isLive() ? state.liveProgressInSeconds : state.archiveProgressInSeconds;
        }
        else {
            position = null;
        }
        boolean playable = this.getBlockReason() instanceof NotBlocked;
        TvPlayerState state1 = this.playbackState;
        boolean allowed = true;
        // Seeking is disallowed on error, or when the current mode's blackout flag is set; full
        // blackout is not checked here.
        if(state1 == null || !state1.isError) {
            BlackoutConfig blackout = this.blackoutConfig;
            boolean live = this.isLive();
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
        if((state2 != null ? state2.currentEpg : null) != null) {
            SortableParcelable epg;
            Long end;
            if(state2 != null && (epg = state2.currentEpg) != null) {
                end = ((MdsProgram)epg).endTime;
            }
            else {
                end = null;
            }
            // The check above guarantees a current program, so end is never null when unboxed
            // here.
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
        long liveProgress = state3 != null ? state3.liveProgressInSeconds : 0L;
        SortableParcelable epg = state3 != null ? state3.currentEpg : null;
        Throwable error = state3 != null ? state3.lastError : null;
        boolean isError = state3 != null ? state3.isError : false;
        SeekState seek = new SeekState(playable, allowed, positionValue, programRunning, liveProgress, epg, error, isError);
        this.seekState.setValue(seek);
    }

    public final void emitProgramInfo() {
        TvPlayerState state = this.playbackState;
        if(state != null) {
            ContentItem channel = state.channel;
            if(channel != null) {
                SortableParcelable program = state.currentEpg;
                // Nothing is published without a state and channel. A missing title becomes an
                // empty string; the other fields stay null.
                String title = program != null ? ((MdsProgram)program).title : null;
                ProgramInfoState info = new ProgramInfoState(title == null ? "" : title, (program != null ? ((MdsProgram)program).description : null), (program != null ? ((MdsProgram)program).category : null), (program != null ? ((MdsProgram)program).rating : null), channel.getName());
                this.programInfo.setValue(info);
            }
        }
    }
}
