/*
 * Packs many small callbacks into one class: each instance stores a target object and an integer
 * kind, and every interface method casts target to the type it needs and forwards the call.
 * Methods with several branches switch on kind, so kind and target must be paired correctly at
 * construction; a mismatched pair fails with ClassCastException at call time. Methods with one
 * branch ignore kind. Both fields are final, so all changing state lives in the targets.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.Display;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable;
import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel;
import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel.InterleavedBinaryDataListener;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity;
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseFragment;
import com.zenrorio.phoenix.ui.screen.series.SeriesCategoriesFragment;
import com.zenrorio.phoenix.ui.screen.subscriptions.list.SubscriptionsListFragment;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.U5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TaskDispatcher implements ValueConsumer, TrackSelectionUtil.AdaptiveTrackSelectionFactory, RtpDataLoadable.EventListener, IconStateListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, TimedSampleListener, RefreshListener, TaskContinuation, CallbackRegistration, GuardedSection, ActivationBarrierCallback, WindowInsetsListener, OpenHelperFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, OnCompleteListener, SplitStrategy, EventListener.Factory, yads.of1, yads.cc2 {
    /**
     * Selects the branch in run, dispatch, execute, onApplyWindowInsets, onComplete and invoke;
     * values matching no case fall to each method's default branch.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; its expected type depends on which method is called and on
     * kind.
     */
    public final Object target;

    /**
     * Each call makes a fresh SplitIterator over the given text using the stored pattern, so
     * iterators share no position.
     */
    @Override
    public final Iterator iterator(TextSplitter splitter, CharSequence charSequence) {
        CharPattern charPattern = (CharPattern) this.target;
        return new SplitIterator(splitter, charSequence, charPattern, 0);
    }

    /**
     * Hands each value to the target collector, cast to Payload.
     */
    @Override
    public final void accept(Object obj) {
        ((ItemCollector) this.target).handle((Payload) obj);
    }

    /**
     * Kind 0 reloads payment data only when a reload is pending; kinds 4 and 10 show a loading
     * state before launching their load in the view model scope; every other kind asks the
     * subscriptions list to refresh if needed.
     */
    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PurchaseFragment purchaseFragment = (PurchaseFragment) obj;
                ContentSource[] contentSourceArr = PurchaseFragment.DELEGATED_PROPERTIES;
                CardPurchaseViewModel paymentViewModel = purchaseFragment.getPaymentViewModel();
                // The flag is cleared before launching, so a second run before the coroutine
                // finishes does not start another reload.
                if (paymentViewModel.reloadPending) {
                    paymentViewModel.reloadPending = false;
                    BuildersKt.launch(ViewModelKt.getViewModelScope(paymentViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentLoaderCoroutine(paymentViewModel, null));
                    return;
                }
                return;
            case 4:
                SeriesCategoriesFragment seriesCategoriesFragment = (SeriesCategoriesFragment) obj;
                ContentSource[] contentSourceArr2 = SeriesCategoriesFragment.DELEGATED_PROPERTIES;
                ItemsRepository itemsRepository = (ItemsRepository) seriesCategoriesFragment.viewModel.getValue();
                // Paging restarts from the first page, and the loading state is emitted before the
                // coroutine is launched so the UI shows it first.
                itemsRepository.currentPage = 0;
                itemsRepository.uiState.emit(Preconditions4.loadingState());
                BuildersKt.launch(ViewModelKt.getViewModelScope(itemsRepository), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendLambda2(itemsRepository, null, 9));
                return;
            case 10:
                SubscriptionContentCategoryActivity subscriptionContentCategoryActivity = (SubscriptionContentCategoryActivity) obj;
                int spanCount = SubscriptionContentCategoryActivity.SPAN_COUNT;
                SessionHandler sessionHandler = (SessionHandler) subscriptionContentCategoryActivity.viewModel.getValue();
                sessionHandler.uiState.emit(Preconditions4.loadingState());
                BuildersKt.launch(ViewModelKt.getViewModelScope(sessionHandler), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendLambda2(sessionHandler, null, 18));
                return;
            default:
                SubscriptionsListFragment subscriptionsListFragment = (SubscriptionsListFragment) obj;
                ContentSource[] contentSourceArr3 = SubscriptionsListFragment.VIEW_BINDING_PROPERTIES;
                ((StateRefresher) subscriptionsListFragment.viewModel.getValue()).refreshIfNeeded();
                return;
        }
    }

    /**
     * Re-applies the tooltip from the button's current content description, so changed text is
     * picked up.
     */
    @Override
    public final void announceDescription() {
        CheckableImageButton checkableImageButton = ((IconDelegate) this.target).iconButton;
        AdDurationMapper.applyTooltip(checkableImageButton, checkableImageButton.getContentDescription());
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener) this.target, call);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    /**
     * Builds an open helper in the no-backup directory for the configured name; a null buffer
     * fails at getClass with NullPointerException before the name check, and a null or empty name
     * throws IllegalArgumentException.
     */
    @Override
    public final DatabaseOpenHelper map(AdPlayerController config) {
        Context context = (Context) this.target;
        String databaseName = (String) config.primary;
        TypedBuffer buffer = (TypedBuffer) config.presenter;
        buffer.getClass();
        if (databaseName == null || databaseName.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new NoBackupOpenHelper(context, databaseName, buffer, true, true);
    }

    /**
     * Kind 3 parses the payload as SEI data and any other kind as raw caption data; both routes
     * write to the target's outputs with the same timestamp.
     */
    @Override
    public final void dispatch(long timestampMs, DataInput dataInput) {
        int i = this.kind;
        CaptionOutputs captionOutputs = (CaptionOutputs) this.target;
        switch (i) {
            case 3:
                SeiConsumer.consumeSei(timestampMs, dataInput, captionOutputs.outputs);
                return;
            default:
                SeiConsumer.consumeCcData(timestampMs, dataInput, captionOutputs.outputs);
                return;
        }
    }

    /**
     * Kind 17 clears dropped-event records and stamps the last upload time in one transaction; any
     * other kind schedules work for each backend context returned by a store query. Both return
     * null.
     */
    @Override
    public final Object execute() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 17:
                EventStore eventStore = (EventStore) ((MetricsUploader) obj).store;
                SQLiteDatabase database = eventStore.getDatabase();
                // endTransaction in finally commits only if setTransactionSuccessful was reached,
                // so an exception from either statement rolls both back and the delete never lands
                // without the timestamp.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The timestamp is the store clock's current milliseconds, concatenated
                    // directly into the SQL.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.currentTimeMillis()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            default:
                UploadTask uploadTask = (UploadTask) obj;
                // The query runs inside the store's transaction and its result is iterated
                // afterwards, so scheduling happens outside that transaction.
                Iterator it = ((Iterable) ((EventStore) uploadTask.store).inTransaction(new StoreQuery(29))).iterator();
                while (it.hasNext()) {
                    ((FiltersUiStateHolder) uploadTask.scheduler).schedule((BackendContext) it.next(), 1, false);
                }
                return null;
        }
    }

    /**
     * Appends the target function to the shared callback list. plus builds a new list, so code
     * still iterating the old list is unaffected, and the lock keeps concurrent adds from losing
     * each other's entries.
     */
    public final void addCallback() {
        Function2 function2 = (Function2) this.target;
        synchronized (CallbackRegistry.LOCK) {
            CallbackRegistry.callbacks = kotlin.collections.CollectionsKt.plus((Iterable) CallbackRegistry.callbacks, function2);
        }
    }

    /**
     * Kind 13 tracks insets and notifies consumers only on change; other kinds pass the insets to
     * the target function. Both return the insets unchanged.
     */
    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 13:
                InsetsDispatcher dispatcher = (InsetsDispatcher) obj;
                ArrayList arrayList = dispatcher.listeners;
                InsetsImpl impl = insets.impl;
                // Visible insets combine two inset types as currently shown; stable insets combine
                // the same types while ignoring visibility.
                WindowInsets2 visibleInsets = WindowInsets2.combine(impl.getInsets(519), impl.getInsets(64));
                WindowInsets2 stableInsets = WindowInsets2.combine(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
                // If neither value changed, consumers are not touched; otherwise the new values
                // are stored first, then each consumer receives both and applies them, walking
                // from the end of the list to the start.
                if (!visibleInsets.equals(dispatcher.visibleInsets) || !stableInsets.equals(dispatcher.stableInsets)) {
                    dispatcher.visibleInsets = visibleInsets;
                    dispatcher.stableInsets = stableInsets;
                    for (int size = arrayList.size() - 1; size >= 0; size--) {
                        InsetsConsumer consumer = (InsetsConsumer) arrayList.get(size);
                        consumer.visibleInsets = visibleInsets;
                        consumer.stableInsets = stableInsets;
                        consumer.apply();
                    }
                }
                return insets;
            default:
                // Null check on view: a null view throws before the function runs.
                view.getClass();
                ((Function1) obj).invoke(insets);
                return insets;
        }
    }

    /**
     * The task itself is not inspected; kind 21 handles the stored intent, kind 23 completes the
     * target's source with null, and any other kind cancels the stored future without interrupting
     * it if running.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 21:
                Preconditions4.handleIntent((Intent) obj);
                return;
            case 23:
                ((TaskCompletion) obj).source.complete(null);
                return;
            default:
                ((ScheduledFuture) obj).cancel(false);
                return;
        }
    }

    @Override // com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    /**
     * Records the chosen transport and, when the channel has an interleaved listener, registers it
     * under the channel's local port and sets the period's flag; the final call on period runs
     * either way.
     */
    @Override // com.google.android.exoplayer2.source.rtsp.RtpDataLoadable.EventListener
    public final void onTransportReady(String transport, RtpChannel rtpChannel) {
        TransportSetup transportSetup = (TransportSetup) this.target;
        com.google.android.exoplayer2.source.rtsp.f period = transportSetup.period;
        transportSetup.transport = transport;
        RtspMessageChannel.InterleavedBinaryDataListener listener = rtpChannel.getInterleavedListener();
        if (listener != null) {
            com.google.android.exoplayer2.source.rtsp.c client = period.e;
            int localPort = rtpChannel.getLocalPort();
            client.k.d.put(localPort, listener);
            period.w = true;
        }
        period.c();
    }

    @Override // io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
    public final void onWaitFinished() {
        U5.a((U5) this.target);
    }

    @Override
    public final void flush() {
        yads.bg3.a((yads.bg3) this.target);
    }

    /**
     * Kind 5 passes the stored tracks together with the listener being iterated; any other kind
     * pairs the stored object with the given one.
     */
    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 5:
                SimpleBasePlayer.b0((Tracks) obj2, (Player.Listener) obj);
                return;
            default:
                yads.ao0.a((yads.lm1) obj2, (yads.oe2) obj);
                return;
        }
    }

    /**
     * Counts the target latch down once per completed task, releasing waiters when it reaches
     * zero; the task result is ignored.
     */
    @Override
    public final Object onTaskDone(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.j0((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }

    /**
     * Argument order is target then kind, the reverse of the field order.
     */
    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
