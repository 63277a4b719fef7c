/*
 * Keeps the programme-guide state for the channel the player is playing, driven by the
 * TvPlayerState held in stateFlow. onChannel stores that state and, for a channel other than
 * requestedChannelId, cancels the previous job and starts EpgGuideFlows.loadGuide; loaded pages
 * come back through loadSchedulesSuccess. buildDayGroups sorts programmes into labelled day pages,
 * and findSelection finds a page and row in days, falling back to selectedDayIndex,
 * selectedEventIndex and today's page. updateButton, updateSelection, updateProgress and
 * refreshProgress read stateFlow and currentEventInfo and push header, selection and progress-bar
 * state to observers. While stateFlow is still null, these methods return empty lists or hide the
 * progress bar.
 */
package valvovia;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.zenrorio.phoenix.core.model.ui.epg.EpgItem;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.phoenix.viewmodel.ChannelDetailsViewModel;
import com.zenrorio.util.architecture.BaseViewModel;

import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.walle.ContentStatus;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChannelGuideViewModel extends BaseViewModel {

    public static final int DEFAULT_INDEX = 0;

    static {
        // Resolves the Kotlin class name on class load; the result is not kept
        Reflection.getOrCreateKotlinClass(ChannelGuideViewModel.class).getSimpleName();
    }

    /**
     * Latest player state, null until onChannel runs; every grouping, selection and progress
     * method reads it.
     */
    public final MutableStateFlow stateFlow;
    public final AnalyticsTracker timeProvider;
    public final PlayerViewStatistics settings;
    /**
     * Receives the SelectionAction built by updateSelection.
     */
    public final MainThreadLiveData actions;
    /**
     * Gets the same progressState object after each change, so observers read a shared, mutated
     * instance, sometimes several times in one update.
     */
    public final MainThreadLiveData progressUpdates;
    public boolean scrollHandled;
    public boolean selectionHandled;
    public final SelectionAction focusTarget = new SelectionAction(null, 15);

    public boolean needsUpdate = true;
    public final MainThreadLiveData loadedEvents;

    /**
     * Day pages that findSelection searches; while empty, the search and the today lookup both
     * give -1.
     */
    public List days = CollectionsKt.emptyList();

    /**
     * -1 means no day page is chosen, which makes findSelection search for the event and then for
     * today's page.
     */
    public int selectedDayIndex = -1;
    public int selectedEventIndex = -1;

    public final Channel2 updateScheduler = new Channel2(1);

    public final MainThreadLiveData overlayState = new MainThreadLiveData<>();
    /**
     * Header state; updateButton writes the channel name and icon URL into it through a
     * compare-and-set loop.
     */
    public final MutableStateFlow uiState;
    public final Flow combinedState;
    public final ChannelProgrammes eventRepository;
    public final ApiService channelRepository;
    /**
     * Pattern used by currentEventInfo to format a programme's start time.
     */
    public final String timePattern;
    public final MutableStateFlow scheduleState = StateFlowKt.MutableStateFlow(new ChannelDetailsViewModel.ProgressBarState(true, true, true));
    /**
     * One instance reused for every progress update, so fields a call doesn't touch keep their
     * values from earlier calls.
     */
    public final EventProgressState progressState = new EventProgressState();
    public final ReminderState reminderState = new ReminderState();

    /**
     * The getClass calls throw NullPointerException on a null argument before anything is
     * assigned.
     */
    public ChannelGuideViewModel(ChannelProgrammes eventsRepository, ApiService channelRepository, AnalyticsTracker timeProvider, PlayerViewStatistics settings, Context context) {
        eventsRepository.getClass();
        channelRepository.getClass();
        timeProvider.getClass();
        settings.getClass();
        context.getClass();

        this.eventRepository = eventsRepository;
        this.channelRepository = channelRepository;
        this.timeProvider = timeProvider;
        this.settings = settings;

        String string = context.getString(R.string.epg_event_time_pattern);
        string.getClass();
        this.timePattern = string;

        // Starts empty, so the view model shows nothing until the player reports a state.
        this.stateFlow = StateFlowKt.MutableStateFlow(null);

        this.progressState.enableProgress = false;
        this.progressState.enableSecondProgress = false;
        this.progressState.streamingProgress = 0L;
        this.progressState.archProgress = 0L;
        this.progressState.eventEpgModel = null;

        this.reminderState.active = false;
        this.reminderState.visible = false;

        this.loadedEvents = new MainThreadLiveData<>();
        this.uiState = StateFlowKt.MutableStateFlow(new EpgUiState(null, null, null, null, false, null, null, null));
        this.actions = new MainThreadLiveData<>();
        this.progressUpdates = new MainThreadLiveData<>();

        // The live flow derived from stateFlow is merged with scheduleState into combinedState;
        // both flows must exist first.
        Flow flowCollect = EpgGuideFlows.liveFlow(this.stateFlow);
        this.combinedState = EpgGuideFlows.combineProgress(this.scheduleState, flowCollect);
    }

    /**
     * Progress is in seconds and start and end are in milliseconds, so the programme bounds are
     * divided by 1000 first. Example: start 1,000,000 ms, end 4,600,000 ms gives a total of 3600
     * s; a live progress of 1900 s gives elapsed 900 and a result of 0.25. Progress before the
     * start is clamped to 0. The method returns -1 for a null event or a non-positive length.
     */
    public static final float progressFraction(SortableParcelable sortableParcelable, long liveProgress, long archiveProgress, boolean isLive) {
        if (sortableParcelable != null) {
            long progress = isLive ? liveProgress : archiveProgress;
            MdsProgram program = (MdsProgram) sortableParcelable;
            int elapsed = (int) (progress - (program.getStartTime() / 1000));
            float f = elapsed < 0 ? 0 : elapsed;
            int total = (int) ((program.getEndTime() - program.getStartTime()) / 1000);
            if (total > 0) {
                return f / total;
            }
        }
        return -1.0F;
    }

    // Drops expired events when the content is forbidden or has no items at all
    public static final void removeExpiredEvents(List groups, TvChannel contentItem) {
        // The time is read once, so every day group is tested against the same instant.
        long now = System.currentTimeMillis();
        contentItem.getClass();
        // Removal runs only when catch-up is forbidden or both depth and deviation are zero;
        // otherwise the groups are left as they are.
        if (contentItem.getCatchUpContentStatus() == ContentStatus.CS_FORBIDDEN || (contentItem.getDepthInSeconds() == 0 && contentItem.getDeviationInHours() == 0)) {
            Iterator it = groups.iterator();
            // Each group's events list is changed in place, so callers holding these groups see
            // the removal.
            while (it.hasNext()) {
                ((DayGroup) it.next()).events.removeIf((new ExpiredPredicate(now, 3))::invoke);
            }
        }
    }

    /**
     * When no event is passed, the player's current event is used. Without a chosen day, every
     * page is scanned for that event. If nothing matches, the day is selectedDayIndex, or today's
     * page when that is -1, and the row is selectedEventIndex.
     */
    public final SelectionIndex findSelection(SortableParcelable sortableParcelable) {
        SortableParcelable epgEvent = null;
        if (sortableParcelable == null) {
            EpgItemImpl currentEvent = this.currentEventInfo();
            if (currentEvent != null) {
                epgEvent = currentEvent.getEpgEvent();
            }
        } else {
            epgEvent = sortableParcelable;
        }
        // The scan runs only while no day page is chosen, so a stored choice always wins.
        if ((epgEvent != null) && this.selectedDayIndex == -1) {
            List dayList = this.days;
            dayList.getClass();
            List list2 = (List) dayList;
            int dayCount = 0;
            IndexPair indexPair = null;
            for (Object dayObj : list2) {
                int dayFinalCount = dayCount + 1;
                // The counters go negative only after int overflow, which Kotlin's index helper
                // reports as an error.
                if (dayCount < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                int eventCount = 0;
                for (Object eventObj : ((DayGroup) dayObj).events) {
                    int nextEventCount = eventCount + 1;
                    if (eventCount < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    EpgItem eventItem = (EpgItem) eventObj;
                    SortableParcelable inner = ((EpgItemImpl) eventItem).getEpgEvent();
                    inner.getClass();
                    MdsProgram innerProgram = (MdsProgram) inner;
                    long innerStart = TimeUtils.normalize(innerProgram.getStartTime());
                    MdsProgram selectedProgram = (MdsProgram) epgEvent;
                    // Both the start and the end must match after TimeUtils.normalize; a programme
                    // with the same start but a different end is not taken.
                    if (innerStart == TimeUtils.normalize(selectedProgram.getStartTime()) && TimeUtils.normalize(innerProgram.getEndTime()) == TimeUtils.normalize(selectedProgram.getEndTime())) {
                        indexPair = new IndexPair(dayCount, eventCount);
                        dayCount = -1; // tells the outer loop to stop
                        break;
                    } else {
                        eventCount = nextEventCount;
                    }
                }
                if (dayCount == -1) {
                    break;
                }
                dayCount = dayFinalCount;
            }
            // With no match, execution falls through to the stored or date-based selection below.
            if (indexPair != null) {
                return new SelectionIndex(indexPair.dayIndex, indexPair.eventIndex, 7);
            }
        }

        List dayList = this.days;
        int selectedDay = this.selectedDayIndex;
        int firstIndex = -1;
        int dayIdx = selectedDay;
        if (selectedDay == -1) {
            dayList.getClass();
            long now = System.currentTimeMillis();
            LocalDateTime dateTime = UiUtils.toDateTime(now, true, false);
            // Today's midnight is built the same way as the page keys in buildDayGroups, so the
            // equality test below can match a page's date.
            LocalDateTime dateTime2 = dateTime.truncatedTo(ChronoUnit.DAYS);
            Instant instant = dateTime2.toInstant(OffsetDateTime.now(ZoneId.systemDefault()).getOffset());
            long epochMilli = instant.toEpochMilli();
            int count = dayList.size();
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                long date = ((DayGroup) dayList.get(i)).date;
                // Dates are compared exactly; with no page for today the day index stays -1.
                if (date == epochMilli) {
                    firstIndex = i;
                    break;
                }
                i++;
            }
            dayIdx = firstIndex;
        }

        // The stored row is returned even when the day was found by date, and it can be -1.
        int eventIdx = this.selectedEventIndex;
        int dayIdx2 = dayIdx;
        return new SelectionIndex(dayIdx2, eventIdx, 7);
    }

    /**
     * Returns an empty list when there are no events or no player state. Progress for the current
     * event is computed once and shared by every item through PlayingParams. Events with the same
     * local day key join one DayGroup, labelled from the first event seen for that day.
     */
    public final List buildDayGroups(String channelId, String yesterdayLabel, String todayLabel, String tomorrowLabel, String datePattern, List epgEvents) {
        String rawResult;
        TvPlayerState current = (TvPlayerState) this.stateFlow.getValue();
        if (!epgEvents.isEmpty() && current != null) {
            EpgItemImpl currentEvent = this.currentEventInfo();
            SortableParcelable epgEvent = currentEvent != null ? currentEvent.getEpgEvent() : null;
            float progressVal = progressFraction(epgEvent, current.getLiveProgressInSeconds(), current.getArchiveProgressInSeconds(), current.isLive());
            PlayingParams params = new PlayingParams(progressVal, null);
            channelId.getClass();
            // Keyed by local midnight in epoch milliseconds, with one DayGroup per key.
            LinkedHashMap map = new LinkedHashMap();
            Object[] array = epgEvents.toArray();
            if (array.length == 0) {
                return CollectionsKt.emptyList();
            }
            for (Object eventObj : array) {
                SortableParcelable sortable = (SortableParcelable) eventObj;
                LocalDateTime discardDateTime = UiUtils.toDateTime(((MdsProgram) sortable).getStartTime(), true, false);
                // Example: programmes at 09:00 and 21:00 on the same local day truncate to that
                // day's midnight and land in one group. The current zone offset is applied to
                // every date.
                long timeMillis = discardDateTime.truncatedTo(ChronoUnit.DAYS).toInstant(OffsetDateTime.now(ZoneId.systemDefault()).getOffset()).toEpochMilli();
                Object groupObj = map.get(timeMillis);
                if (groupObj != null) {
                    ArrayList groupEvents = ((DayGroup) groupObj).events;
                    Object playImpl = PermissionUtils.createEpgItem(channelId, sortable, params);
                    groupEvents.add(playImpl);
                } else {
                    ArrayList list2 = new ArrayList();
                    Object playImpl = PermissionUtils.createEpgItem(channelId, sortable, params);
                    list2.add(playImpl);
                    DayGroup dayGroup = new DayGroup(timeMillis, list2);
                    // The label is computed only when a group is created, from that group's first
                    // event.
                    long startTime = ((MdsProgram) sortable).getStartTime();
                    LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.now(), ZoneId.systemDefault());
                    localDateTime.getClass();
                    // Today's day of year, month and day of month, read from the system zone.
                    int curDay = localDateTime.getDayOfYear();
                    int month = localDateTime.getMonth().getValue();
                    int dayOfMonth = localDateTime.getDayOfMonth();
                    long timestamp = startTime;
                    long _timestamp = timestamp;
                    LocalDateTime dateTimeSystem = UiUtils.toDateTime(timestamp, true, false);
                    int timestampDayOfYear = dateTimeSystem.getDayOfYear();
                    // Day-of-year difference; it does not handle the year boundary, which the
                    // special cases below cover.
                    Integer diffDays = Integer.valueOf(timestampDayOfYear - curDay);
                    // The day after today, including the step from Dec 31 to Jan 1
                    if (diffDays == 1 || (month == 12 && dayOfMonth == 31 && timestampDayOfYear == 1)) {
                        rawResult = tomorrowLabel;
                    } else if (Integer.valueOf(curDay - 1).equals(Integer.valueOf(timestampDayOfYear)) || (curDay == 1 && dateTimeSystem.getMonthValue() == 12 && dateTimeSystem.getDayOfMonth() == 31)) {
                        rawResult = yesterdayLabel;
                    } else if (Integer.valueOf(curDay).equals(Integer.valueOf(timestampDayOfYear))) {
                        rawResult = todayLabel;
                    } else {
                        // Other days are formatted with datePattern, and only the first character
                        // is uppercased in the default locale, e.g. "monday 5" becomes "Monday 5".
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(datePattern);
                        LocalDateTime dateTimeFreq = UiUtils.toDateTime(_timestamp, true, false);
                        String formated = formatter.format(dateTimeFreq);
                        formated.getClass();
                        String substring = formated.substring(0, 1);
                        Locale locale = Locale.getDefault();
                        locale.getClass();
                        String upper = substring.toUpperCase(locale);
                        upper.getClass();
                        String substringRest = formated.substring(1);
                        rawResult = upper + substringRest;
                    }
                    dayGroup.label = rawResult;
                    map.put(timeMillis, dayGroup);
                }
            }
            Collection values = map.values();
            // Pages come back in DayGroupComparator order, not the map's insertion order.
            List sortedList = kotlin.collections.CollectionsKt.sortedWith((Iterable) values, new DayGroupComparator(20));
            return sortedList;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Marks needsUpdate, copies the channel name and icon URL into uiState, then refreshes the
     * progress bar.
     */
    public final void updateButton() {
        this.needsUpdate = true;
        TvPlayerState value = (TvPlayerState) this.stateFlow.getValue();
        if (value != null) {
            TvChannel channel = value.getChannel();
            if (channel != null) {
                MutableStateFlow sf;
                Object prev;
                Object next;
                // Retries until no other writer has replaced uiState between the read and
                // compareAndSet, so a concurrent header change is not overwritten.
                do {
                    sf = this.uiState;
                    prev = sf.getValue();
                    EpgUiState uiValue = (EpgUiState) prev;
                    String subtitle = channel.getIconUrl();
                    String name = channel.getName();
                    next = EpgUiState.copy(uiValue, name, subtitle, null, null, false, null, null, null, 506);
                } while (!sf.compareAndSet(prev, next));
            }
        }
        // Runs even when there is no player state or channel, so the bar is hidden in that case.
        updateProgress();
    }

    /**
     * Prefers the programme from the player state. Otherwise it looks up the cached item for the
     * channel id, which needs eventRepository to be a TimedCacheRepository. It wraps the programme
     * with its formatted start time, or returns null when there is no state or no programme.
     */
    public final EpgItemImpl currentEventInfo() {
        TvPlayerState current = (TvPlayerState) this.stateFlow.getValue();
        if (current == null) {
            return null;
        }
        SortableParcelable sortable = current.getCurrentEpg();
        if (sortable == null) {
            String channelId = current.getChannel().getId();
            TimedCacheRepository cached = (TimedCacheRepository) this.eventRepository;
            sortable = cached.getItem(channelId);
        }
        if (sortable != null) {
            String timeText = UiUtils.formatTime(6, this.timePattern, ((MdsProgram) sortable).getStartTime());
            EpgItemImpl impl = new EpgItemImpl(timeText, sortable, false, false, null);
            return impl;
        }
        return null;
    }

    /**
     * True during an ad, or during an error whose last cause is a timeout, a lost connection or a
     * DRM error; other errors don't count.
     */
    public final boolean isErrorState() {
        TvPlayerState current = (TvPlayerState) this.stateFlow.getValue();
        if (current != null) {
            Throwable lastError = current.getLastError();
            boolean isHandledError = lastError instanceof ApiTimeoutException || lastError instanceof NoInternetException || lastError instanceof DrmError;
            if ((current.isError() && isHandledError) || current.isAd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The selection is posted to actions before refreshProgress runs, so observers get the row
     * before the new progress.
     */
    public final void updateSelection() {
        TvPlayerState current = (TvPlayerState) this.stateFlow.getValue();
        SortableParcelable sortable = current != null ? current.getCurrentEpg() : null;
        SelectionIndex selection = this.findSelection(sortable);
        SelectionAction action = new SelectionAction(selection, 9);
        this.actions.setValue(action);
        refreshProgress();
    }

    /**
     * Hides the bar when there is no current event, during an ad, or when no model can be built.
     * Otherwise it stores a seconds-based model and enables the bar unless isErrorState holds.
     * Live playback sets both progress values to the live position. For archive playback, the live
     * marker stays while the live programme has not ended, and archProgress takes the archive
     * position.
     */
    public final void updateProgress() {
        TvPlayerState current = (TvPlayerState) this.stateFlow.getValue();
        EpgItemImpl currentEvent = this.currentEventInfo();
        MainThreadLiveData progressEvent = this.progressUpdates;
        EventProgressState progressState = this.progressState;
        if (currentEvent == null || (current != null && current.isAd())) {
            progressState.enableProgress = false;
            progressEvent.setValue(progressState);
        } else {
            SortableParcelable epg = currentEvent.getEpgEvent();
            PlaybackEpgModel epgModel = null;
            if (epg != null) {
                MdsProgram program = (MdsProgram) epg;
                // Bounds are divided by 1000 so the model is in seconds, like the player's
                // progress values.
                PlaybackEpgModel model = new PlaybackEpgModel(program.getName(), program.getStartTime() / 1000, program.getEndTime() / 1000);
                epgModel = model;
            }
            if (epgModel == null) {
                progressState.enableProgress = false;
                progressEvent.setValue(progressState);
            } else {
                // In an error state the model is still stored, but the bar stays disabled.
                progressState.enableProgress = !this.isErrorState();
                progressState.eventEpgModel = epgModel;
                progressEvent.setValue(progressState);
                if (current != null) {
                    long liveProgress = current.getLiveProgressInSeconds();
                    if (current.isLive()) {
                        progressState.enableSecondProgress = true;
                        progressState.streamingProgress = liveProgress;
                        progressState.archProgress = liveProgress;
                        progressEvent.setValue(progressState);
                    } else {
                        SortableParcelable live = current.getCurrentEpg();
                        if (live != null) {
                            MdsProgram program = (MdsProgram) live;
                            long now = System.currentTimeMillis();
                            // End time and the clock are both in milliseconds; a programme that
                            // has already ended drops the second progress.
                            if (program.getEndTime() > now) {
                                progressState.enableSecondProgress = true;
                                progressState.streamingProgress = liveProgress;
                                progressEvent.setValue(progressState);
                            } else {
                                progressState.enableSecondProgress = false;
                                progressEvent.setValue(progressState);
                            }
                            long archiveProgress = current.getArchiveProgressInSeconds();
                            progressState.archProgress = archiveProgress;
                            progressEvent.setValue(progressState);
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the bar first, then launches EpgGuideFlows.refreshGroups in viewModelScope with the
     * current progress. Each call starts a new coroutine that job does not hold, so load does not
     * cancel it; the scope ends it when the view model is cleared.
     */
    public final void refreshProgress() {
        this.updateProgress();
        TvPlayerState current = (TvPlayerState) this.stateFlow.getValue();
        if (current != null) {
            EpgItemImpl currentEvent = this.currentEventInfo();
            SortableParcelable epg = currentEvent != null ? currentEvent.getEpgEvent() : null;
            float p = progressFraction(epg, current.getLiveProgressInSeconds(), current.getArchiveProgressInSeconds(), current.isLive());
            PlayingParams params = new PlayingParams(p, epg);
            BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                EpgGuideFlows.refreshGroups(this, params, current)
            );
        }
    }
    // The guide's members (ChannelDetailsFragment's calls): the channel that plays gets its
    // programmes from yesterday to tomorrow, a page a day (EpgGuideFlows.loadGuide), marked again
    // every minute; the header, the expander and the play buttons. The page and row the guide
    // keeps are selectedDayIndex and selectedEventIndex.
    public boolean isLandscapeMode;
    public boolean isTabletMode;
    /**
     * One instance filled and re-posted by loadSchedulesSuccess, so observers receive the same
     * object each time.
     */
    public final EpgListState epgList = new EpgListState();
    public final MutableLiveData<EpgListState> epgListState = new MutableLiveData<>();
    public final MutableStateFlow<ChannelDetailsState> epgState = StateFlowKt.MutableStateFlow(new ChannelDetailsState(null, null));
    public final MutableLiveData<EventProgress> eventProgress = new MutableLiveData<>();
    public final MutableLiveData<ExpanderState> expandState = new MutableLiveData<>();
    public final MutableLiveData<Unit> vodController = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isSuitableTracksExist = new MutableLiveData<>();
    /**
     * With no replay and no buffer, emit waits for active collectors, and a value sent with no
     * collector is lost.
     */
    public final MutableSharedFlow<String> updatingStr = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public final MutableLiveData<ChannelModel> currentChannelState = new MutableLiveData<>();
    public final MutableLiveData<PlayButtonsState> playButtonsState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isControlsVisible = new MutableLiveData<>();
    public final MutableStateFlow<Float> playerVolume = StateFlowKt.MutableStateFlow(1f);
    public final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>();
    public String adultChannelId;
    /**
     * Reset to Initial by onPlayerOpened.
     */
    public EpgScrollState scrollState = EpgScrollState.Initial;
    /**
     * Id of the channel whose guide was last requested or reported loaded; onChannel reloads only
     * when the incoming id differs.
     */
    String requestedChannelId;
    /**
     * Last model built by onChannel, read by restart, getLiveDuration and setExpandEnabled; null
     * before the first call.
     */
    private ChannelModel current;
    /**
     * The running guide load, cancelled by load before a new one starts, so only one is held.
     */
    private Job job;

    /**
     * Tab and scroll position are the same fields as selectedDayIndex and selectedEventIndex, so
     * setting them changes what findSelection returns.
     */
    public final int getSelectedTab() {
        return this.selectedDayIndex;
    }

    public final void setSelectedTab(int tab) {
        this.selectedDayIndex = tab;
    }

    public final int getScrollPosition() {
        return this.selectedEventIndex;
    }

    public final void setScrollPosition(int position) {
        this.selectedEventIndex = position;
    }

    /** What the player plays becomes this view model's player state; a new channel loads its guide. */
    public final void onChannel(TvPlayerState state) {
        // The state is stored before the model is built, so methods reading stateFlow already see
        // the new channel.
        this.stateFlow.setValue(state);
        ChannelModel model = new ChannelModel(state.getChannel(), state.getCurrentEpg(), state.isLive());
        this.current = model;
        this.currentChannelState.setValue(model);
        this.eventProgress.setValue(new EventProgress.Content(model.getStatus()));
        // Example: a new programme on the same channel only updates the state, while a different
        // channel id, or the first call with no id yet, starts a load.
        if (!model.getChannelId().equals(this.requestedChannelId)) {
            load(model);
        }
    }

    /**
     * Reloads the last channel even when its id matches requestedChannelId; it does nothing before
     * the first onChannel.
     */
    public final void restart() {
        if (this.current != null) {
            load(this.current);
        }
    }

    private void load(ChannelModel model) {
        // The id is recorded before the load starts, so another onChannel for the same channel
        // during loading doesn't start it again.
        this.requestedChannelId = model.getChannelId();
        if (this.job != null) {
            this.job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.job = EpgGuideFlows.loadGuide(this, model);
    }

    /**
     * Recording the id keeps onChannel from reloading that channel.
     */
    public final void loadChannelSuccess(String channelId) {
        this.requestedChannelId = channelId;
    }

    /**
     * Replaces the items, marks success and clears any error and message before posting;
     * LiveData.setValue must be called on the main thread.
     */
    public final void loadSchedulesSuccess(List<EpgGroup> groups) {
        this.epgList.setItems(groups);
        this.epgList.setStatus(RequestStatus.Success);
        this.epgList.setHasError(false);
        this.epgList.setMessage(null);
        this.epgListState.setValue(this.epgList);
    }

    /** The duration of the programme on air, in seconds. */
    public final long getLiveDuration() {
        MdsProgram program = this.current != null ? this.current.getProgram() : null;
        // Example: 10:00 to 11:30 gives 5,400,000 ms, so 5400 s; with no programme the result is
        // 0.
        return program != null ? (program.getEndTime() - program.getStartTime()) / 1000 : 0;
    }

    public final void onSeekChange(int seconds) {
        // At or past the programme length the status becomes Finished; with no programme the
        // length is 0, so any non-negative seek reads Finished.
        this.eventProgress.setValue(new EventProgress.Content(seconds >= getLiveDuration() ? StateLiveProgress.Finished : StateLiveProgress.Live));
    }

    public final void setExpandEnabled(boolean enabled) {
        Integer ageLimit = this.current != null ? this.current.getChannel().getAgeLimit() : null;
        // An age limit of 18 or more sets the expander's second flag; a missing limit or channel
        // leaves it false.
        this.expandState.setValue(enabled ? new ExpanderState.Expander(false, ageLimit != null && ageLimit >= 18) : ExpanderState.Disabled.INSTANCE);
    }

    /** The player now plays what the guide chose: the guide scrolls to it again. */
    public final void onPlayerOpened() {
        this.scrollState = EpgScrollState.Initial;
    }
}
