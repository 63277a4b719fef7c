/*
 * One class stands in for many small callbacks. Each instance holds an integer kind plus two
 * untyped payloads, first and second. Whoever builds an instance chooses the kind and payload
 * types to match the callback interface it will be registered under. Each callback method casts
 * first and second back to the types it expects and forwards to the real handler. Only create,
 * deliver and the single-argument invoke branch on kind; the other methods cast without checking.
 * A mismatch between kind, payloads and callback therefore shows up as a ClassCastException when
 * the callback runs, not at construction.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Trace;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.PlaybackException;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo.Factory;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;
import com.zenrorio.phoenix.ui.screen.filters.start.FiltersStartFragment;
import com.zenrorio.tricoloronline.mobile.R;
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallbackDispatcher3 implements InstanceFactory, Callback2, ListenerSet.Event, ResultCallback2, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory, TabTitlesLayoutView.OnScrollChangedListener, OnCompleteListener, TabConfigurator, StoredValueProvider, BundleCallback {
    /**
     * Selects the branch in the methods that switch on it; a value that no case lists falls to
     * that switch's default branch.
     */
    public final int kind;

    /**
     * First payload; its runtime type depends on kind and on which callback method reads it.
     */
    public final Object first;

    /**
     * Second payload; its runtime type is paired with first's by the same kind.
     */
    public final Object second;

    public CallbackDispatcher3(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Fixes kind 23, which create handles in its default branch; the parameters go into second and
     * the string into first, the order in which that branch casts them back.
     */
    public CallbackDispatcher3(DefaultTrackSelector.Parameters parameters, String str) {
        this.kind = 23;
        this.second = parameters;
        this.first = str;
    }

    /**
     * Fixes kind 17, the invoke case that passes eventTime and trackFormat to
     * onDownstreamFormatChanged.
     */
    public CallbackDispatcher3(PlaybackEventTime eventTime, TrackFormat trackFormat, MediaLoadInfo mediaLoadInfo) {
        this.kind = 17;
        this.first = eventTime;
        this.second = trackFormat;
    }

    /**
     * Expects first to be the trace section name and second the registered component; returns
     * whatever the component's factory produces for the callback.
     */
    @Override
    public final Object evaluate(DelayedReset callback) {
        String str = (String) this.first;
        RegisteredComponent registeredComponent = (RegisteredComponent) this.second;
        // The factory call is traced under the given section name.
        try {
            Trace.beginSection(str);
            return registeredComponent.factory.evaluate(callback);
        } finally {
            // endSection sits in finally so begin and end stay balanced even when the factory
            // throws; an unmatched begin would misnest every later trace section on this thread.
            Trace.endSection();
        }
    }

    /**
     * Expects first to be the runtime provider and second the error collector, and passes both
     * along with the expression text to the provider's static helper.
     */
    public final Object evaluateExpression(String expression) {
        return ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider) this.first, (ErrorCollector) this.second, expression);
    }

    /**
     * Builds a custom tab label for the day at position. first is the adapter supplying the day,
     * and second is the tab layout whose context inflates the view. A position with no day leaves
     * the tab untouched.
     */
    @Override
    public final void onConfigureTab(TabItem tab, int position) {
        DayTabsAdapter adapter = (DayTabsAdapter) this.first;
        View viewStub = (TabLayout) this.second;
        DayTab view = adapter.getItem(position);
        if (view != null) {
            Context context = viewStub.getContext();
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_channel_details_tab, null, false).findViewById(R.id.tv_name);
            textView.setText(view.title);
            // Days whose start time has already passed get the theme's
            // channelDetailTextSelectionColor, or accentSecondary when the theme does not resolve
            // that attribute.
            if (view.startTime < System.currentTimeMillis()) {
                TypedValue typedValue = new TypedValue();
                textView.setTextColor(context.getColor(context.getTheme().resolveAttribute(R.attr.channelDetailTextSelectionColor, typedValue, true) ? typedValue.resourceId : R.color.accentSecondary));
            }
            tab.customView = textView;
            // The tab's view may not exist yet; when it does, update makes it pick up the new
            // custom view.
            TabItemView tabItemView = tab.view;
            if (tabItemView != null) {
                tabItemView.update();
            }
        }
    }

    /**
     * Kind 22 expects first to be selector parameters and second an int array. Every other kind
     * expects the reverse layout that the two-argument constructor sets up: parameters in second
     * and a string in first.
     */
    @Override // com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        switch (this.kind) {
            case 22:
                return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.first, (int[]) this.second, i, trackGroup, iArr);
            default:
                return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.second, (String) this.first, i, trackGroup, iArr);
        }
    }

    /**
     * Expects first to be the event-time registry and second the player. Each listener receives a
     * holder that wraps the event flags together with the registry's event times.
     */
    @Override
    public final void dispatchEvent(Object obj, EventFlags eventFlags) {
        EventTimeRegistry registry = (EventTimeRegistry) this.first;
        ((PlayerEventListener3) obj).onTimelineUpdate((PlaybackPlayer) this.second, new AudioDecoderHolder(eventFlags, registry.eventTimes));
    }

    /**
     * Handles a returned result bundle. Kind 28 always lets a feed fragment restore its ordering;
     * any other kind updates the filters screen, but only when the bundle holds a selected
     * ordering. After the update, the pending ORDERING_REQUEST_KEY result on the navigator, if one
     * exists, is removed and its value passed to its listener.
     */
    @Override
    public final void deliver(Bundle bundle, String str) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 28:
                BaseFeedFragment feedFragment = (BaseFeedFragment) obj2;
                ActionBar2 navigator = (ActionBar2) obj;
                feedFragment.restoreOrdering(bundle);
                // Removing the entry before calling its listener means each pending result fires
                // at most once.
                PendingResult pendingResult = (PendingResult) navigator.pendingResults.remove("ORDERING_REQUEST_KEY");
                if (pendingResult != null) {
                    pendingResult.listener.onResult(pendingResult.value);
                    return;
                }
                return;
            default:
                FiltersStartFragment filtersFragment = (FiltersStartFragment) obj2;
                ActionBar2 navigator2 = (ActionBar2) obj;
                PropertyAccess[] properties = FiltersStartFragment.delegatedProperties;
                // Without a selected ordering under SELECTED_ORDERING_KEY, nothing is changed and
                // the pending result stays registered.
                OrderingConfiguration orderingConfiguration = (OrderingConfiguration) BillingErrorMapper.getParcelable(bundle, OrderingConfiguration.class, "SELECTED_ORDERING_KEY");
                if (orderingConfiguration != null) {
                    FiltersViewModel model = filtersFragment.getModel();
                    model.getClass();
                    Objects.toString(orderingConfiguration);
                    SortingFilterStore sortingFilterStore = model.sortingFilterStore;
                    sortingFilterStore.getClass();
                    Iterable iterable = (Iterable) sortingFilterStore.getItems();
                    // Builds a new list rather than editing the store's items in place, then
                    // replaces them as a whole.
                    ArrayList<FilterItem> arrayList = new ArrayList<>(CollectionSizes.sizeOrDefault(iterable, 10));
                    // Only the ordering entry takes the newly selected configuration.
                    for (FilterItem filterItem : (Iterable<FilterItem>) iterable) {
                        if (filterItem instanceof OrderingParameter) {
                            filterItem = new OrderingParameter(((OrderingParameter) filterItem).config, orderingConfiguration);
                        }
                        arrayList.add(filterItem);
                    }
                    sortingFilterStore.setItems(arrayList);
                    PendingResult pendingResult2 = (PendingResult) navigator2.pendingResults.remove("ORDERING_REQUEST_KEY");
                    if (pendingResult2 != null) {
                        pendingResult2.listener.onResult(pendingResult2.value);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Ignores the task's outcome: whenever the task completes, successfully or not, the intent in
     * second is handed to the dispatcher in first.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ((IntentDispatcher) this.first).dispatch((Intent) this.second);
    }

    /**
     * Passes the collector, the player, the listener and the combined flags of the events just
     * delivered to the collector's static helper.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flags) {
        DefaultAnalyticsCollector.V((DefaultAnalyticsCollector) this.first, (Player) this.second, (AnalyticsListener) obj, flags);
    }

    /**
     * Delivers one listener event chosen by kind, each case pairing an event time in first with a
     * payload in second. Cases that call PlayerEventListener3 methods cast the listener to that
     * type. The rest pass the listener as an AnalyticsListener to a static
     * DefaultAnalyticsCollector helper. Kinds 3 and 8, and any value not listed, take the
     * video-size path.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 1:
                PlaybackEventTime eventTime1 = (PlaybackEventTime) this.first;
                PlaybackSpeed playbackSpeed = (PlaybackSpeed) this.second;
                ((PlayerEventListener3) obj).onPlaybackParametersChanged(eventTime1, playbackSpeed);
                return;
            case 2:
                DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) this.first, (AudioAttributes) this.second, (AnalyticsListener) obj);
                return;
            case 3:
            case 8:
            default:
                DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) this.first, (VideoSize) this.second, (AnalyticsListener) obj);
                return;
            case 4:
                PlaybackEventTime eventTime4 = (PlaybackEventTime) this.first;
                MetadataInfo metadataInfo = (MetadataInfo) this.second;
                ((PlayerEventListener3) obj).onMetadata(eventTime4, metadataInfo);
                return;
            case 5:
                PlaybackEventTime eventTime5 = (PlaybackEventTime) this.first;
                TrackSelectionInfo trackSelectionInfo = (TrackSelectionInfo) this.second;
                ((PlayerEventListener3) obj).onTrackSelectionChanged(eventTime5, trackSelectionInfo);
                return;
            case 6:
                PlaybackEventTime eventTime6 = (PlaybackEventTime) this.first;
                VideoSizeInfo videoSizeInfo = (VideoSizeInfo) this.second;
                ((PlayerEventListener3) obj).onVideoSizeChanged(eventTime6, videoSizeInfo);
                return;
            case 7:
                DefaultAnalyticsCollector.Y((AnalyticsListener.EventTime) this.first, (PlaybackParameters) this.second, (AnalyticsListener) obj);
                return;
            case 9:
                PlaybackEventTime eventTime9 = (PlaybackEventTime) this.first;
                PlaybackException playbackException = (PlaybackException) this.second;
                ((PlayerEventListener3) obj).onPlayerErrorChanged(eventTime9, playbackException);
                return;
            case 10:
                DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) this.first, (CueGroup) this.second, (AnalyticsListener) obj);
                return;
            case 11:
                DefaultAnalyticsCollector.C((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second, (AnalyticsListener) obj);
                return;
            case 12:
                PlaybackEventTime eventTime12 = (PlaybackEventTime) this.first;
                EventInfo eventInfo = (EventInfo) this.second;
                ((PlayerEventListener3) obj).onEvents(eventTime12, eventInfo);
                return;
            case 13:
                DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second, (AnalyticsListener) obj);
                return;
            case 14:
                DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) this.first, (List) this.second, (AnalyticsListener) obj);
                return;
            case 15:
                DefaultAnalyticsCollector.R((AnalyticsListener.EventTime) this.first, (Tracks) this.second, (AnalyticsListener) obj);
                return;
            case 16:
                PlaybackEventTime eventTime16 = (PlaybackEventTime) this.first;
                Exception exc = (Exception) this.second;
                ((PlayerEventListener3) obj).onPlayerError(eventTime16, exc);
                return;
            case 17:
                PlaybackEventTime eventTime17 = (PlaybackEventTime) this.first;
                TrackFormat trackFormat = (TrackFormat) this.second;
                ((PlayerEventListener3) obj).onDownstreamFormatChanged(eventTime17, trackFormat);
                return;
            case 18:
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second, (AnalyticsListener) obj);
                return;
            case 19:
                DefaultAnalyticsCollector.W((AnalyticsListener.EventTime) this.first, (Metadata) this.second, (AnalyticsListener) obj);
                return;
            case 20:
                PlaybackEventTime eventTime20 = (PlaybackEventTime) this.first;
                TimelineInfo timelineInfo = (TimelineInfo) this.second;
                ((PlayerEventListener3) obj).onTimelineChanged(eventTime20, timelineInfo);
                int i10 = timelineInfo.itemCount;
                return;
        }
    }
}
