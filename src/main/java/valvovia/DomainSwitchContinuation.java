/*
 * A suspendable two-argument function whose body is chosen by switchId. In case 0 it filters and
 * sorts channel guide day groups and posts them as a focus target. In case 1 it launches an EPG
 * loading block on the IO dispatcher. In case 2 it hands a page state and a close type to one
 * callback and then runs a second. Any other id renders a content holder's loading, error or items
 * state into a progress bar, a text view and an adapter. invoke calls create to get a fresh
 * instance that carries the same three values with the scope or holder as receiver, then runs
 * invokeSuspend with Unit; no body returns the suspended marker.
 */
package valvovia;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrorio.phoenix.ui.screen.profile.account.switchtodomain.ProfileSwitchToDomainFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DomainSwitchContinuation extends BaseSuspendLambda implements Function2 {
    /**
     * Picks the body in create, invoke and invokeSuspend; 0, 1 and 2 are matched explicitly and
     * every other value takes the default branch.
     */
    public final int switchId;
    /**
     * By switchId 0 to 3, value1 holds the view model, the request headers, the Function0
     * callback, or the fragment, and value2 and value3 follow the same order.
     */
    public final Object value1;
    public final Object value2;
    public final Object value3;
    /**
     * For ids 0, 1 and the default this is the scope or ContentHolder that create receives; for id
     * 2 it holds the Function2 callback set by the constructor.
     */
    public Object receiver;

    /**
     * Used only for id 2; the Function2 is kept in receiver rather than in a value slot, so create
     * must pass it on explicitly.
     */
    public DomainSwitchContinuation(Function2 function2, Function0 function0, OnboardingConfig onboardingConfig, ThemeColors themeColors, Continuation continuation) {
        super(2, continuation);
        this.switchId = 2;
        this.receiver = function2;
        this.value1 = function0;
        this.value2 = onboardingConfig;
        this.value3 = themeColors;
    }

    /**
     * receiver stays null here; create assigns it right after construction for the ids that use
     * it.
     */
    public DomainSwitchContinuation(Object value1, Object value2, Object value3, Continuation continuation, int i) {
        super(2, continuation);
        this.switchId = i;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.switchId;
        Object obj2 = this.value3;
        Object obj3 = this.value2;
        Object obj4 = this.value1;
        switch (i) {
            case 0:
                ChannelGuideViewModel epgViewModel2 = (ChannelGuideViewModel) obj4;
                PlayingParams playingParams = (PlayingParams) obj3;
                TvPlayerState tvPlayerState = (TvPlayerState) obj2;
                DomainSwitchContinuation domainSwitchContinuation = new DomainSwitchContinuation(epgViewModel2, playingParams, tvPlayerState, continuation, 0);
                domainSwitchContinuation.receiver = obj;
                return domainSwitchContinuation;
            case 1:
                DomainSwitchContinuation domainSwitchContinuation1 = new DomainSwitchContinuation((RequestHeaders2) obj4, (String) obj3, (BooleanOperation) obj2, continuation, 1);
                domainSwitchContinuation1.receiver = obj;
                return domainSwitchContinuation1;
            case 2:
                // The incoming obj is dropped here; the copy keeps the callback from
                // this.receiver, which is what the id-2 body reads.
                return new DomainSwitchContinuation((Function2) this.receiver, (Function0) obj4, (OnboardingConfig) obj3, (ThemeColors) obj2, continuation);
            default:
                ProfileSwitchToDomainFragment profileSwitchToDomainFragment = (ProfileSwitchToDomainFragment) obj4;
                TextViewsBinding textViewsBinding = (TextViewsBinding) obj3;
                OptionsAdapter optionsAdapter = (OptionsAdapter) obj2;
                DomainSwitchContinuation domainSwitchContinuation2 = new DomainSwitchContinuation(profileSwitchToDomainFragment, textViewsBinding, optionsAdapter, continuation, 3);
                domainSwitchContinuation2.receiver = obj;
                return domainSwitchContinuation2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchId) {
            case 0:
                return ((DomainSwitchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DomainSwitchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((DomainSwitchContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DomainSwitchContinuation) create((ContentHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List groups;
        Object empty;
        int i = this.switchId;
        int i2 = 0;
        Object obj2 = this.value3;
        Object obj3 = this.value2;
        Object obj4 = this.value1;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (i) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any work is done.
                kotlin.ResultKt.throwOnFailure(obj);
                ChannelGuideViewModel epgViewModel2 = (ChannelGuideViewModel) obj4;
                PlayingParams playingParams = (PlayingParams) obj3;
                TvPlayerState tvPlayerState = (TvPlayerState) obj2;
                // The try and catch pair wraps the work as a Result: CancellationException is
                // rethrown so cancellation still propagates, and any other Throwable becomes a
                // Failure value instead of escaping.
                try {
                    ResultCompanion companion = Result.Companion;
                    List groups2 = epgViewModel2.groups;
                    // Expired events are removed for the current channel first, so day groups
                    // whose events list is empty after that call are left out below; for example,
                    // groups A with two events and B with none give the list [A].
                    ChannelGuideViewModel.removeExpiredEvents(groups2, tvPlayerState.channel);
                    ArrayList nonEmptyGroups = new ArrayList();
                    Iterator iterator = groups2.iterator();
                    while (iterator.hasNext()) {
                        Object dayGroup = iterator.next();
                        if (!((DayGroup) dayGroup).events.isEmpty()) {
                            nonEmptyGroups.add(dayGroup);
                        }
                    }
                    ListUtils.sortEvents(nonEmptyGroups, playingParams);
                    empty = nonEmptyGroups;
                } catch (CancellationException e) {
                    throw e;
                } catch (Throwable th) {
                    ResultCompanion companion = Result.Companion;
                    empty = new Failure(th);
                }
                ResultCompanion companion = Result.Companion;
                // On success the view model's single focusTarget object is updated in place, with
                // new groups, scrolling off and the selection cleared, and the same instance is
                // posted through actions.
                if (!(empty instanceof Failure)) {
                    groups = (List) empty;
                    MainThreadLiveData actions = epgViewModel2.actions;
                    EpgFocusTarget epgFocusTarget = epgViewModel2.focusTarget;
                    epgFocusTarget.groups = groups;
                    epgFocusTarget.scrollToSelection = false;
                    epgFocusTarget.selectedEvent = null;
                    actions.setValue(epgFocusTarget);
                }
                // getFailure is non-null only for a Failure, which is logged under the view
                // model's class name and not rethrown, so this body returns Unit either way.
                Throwable failure = Result.getFailure(empty);
                if (failure != null) {
                    int tag = ChannelGuideViewModel.TAG;
                    Log.e(ChannelGuideViewModel.class.getSimpleName(), "Failed to update EPG groups", failure);
                }
                return Unit.INSTANCE;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
                CoroutineContext2 coroutineContext = Dispatchers.Default;
                // Unlike the other branches, this returns the Job from launch; LoadEpgBlock
                // receives the three captured values and runs on the IO dispatcher.
                return BuildersKt.launch(coroutineScope2, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadEpgBlock((RequestHeaders2) obj4, (String) obj3, (BooleanOperation) obj2, null));
            case 2:
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Function2 function2 = (Function2) this.receiver;
                OnboardingConfig onboardingConfig = (OnboardingConfig) obj3;
                ThemeColors themeColors = (ThemeColors) obj2;
                // The page state built from the config and colours is reported with
                // CloseType.ClickActionButton, and only after that is the Function0 callback
                // invoked.
                function2.invoke(ChannelUtils.getPageState(onboardingConfig, themeColors), CloseType.ClickActionButton);
                ((Function0) obj4).invoke();
                return Unit.INSTANCE;
            default:
                ContentHolder contentHolder = (ContentHolder) this.receiver;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ProfileSwitchToDomainFragment profileSwitchToDomainFragment = (ProfileSwitchToDomainFragment) obj4;
                TextViewsBinding textViewsBinding = (TextViewsBinding) obj3;
                TextView textView = (TextView) textViewsBinding.textView;
                OptionsAdapter optionsAdapter = (OptionsAdapter) obj2;
                // Wraps the fragment's dismissAndShowErrorDialog as a one-argument function, so an
                // error from the holder is passed straight to it.
                CaseDispatchFunction dismissAndShowErrorDialog = new CaseDispatchFunction(1, profileSwitchToDomainFragment, ProfileSwitchToDomainFragment.class, "dismissAndShowErrorDialog", "dismissAndShowErrorDialog(Ljava/lang/Throwable;)V", 0, 4);
                contentHolder.getClass();
                boolean z = contentHolder.isLoading;
                ProgressBar progressBar = (ProgressBar) textViewsBinding.progressBar;
                // In the loading case the progress bar is shown (0), the text is gone (8) and the
                // adapter list is cleared with null.
                if (z) {
                    progressBar.setVisibility(0);
                    textView.setVisibility(8);
                    optionsAdapter.submitList(null);
                } else {
                    // When not loading, the progress bar is hidden and an error takes precedence
                    // over the items.
                    progressBar.setVisibility(8);
                    Throwable th2 = contentHolder.error;
                    if (th2 != null) {
                        dismissAndShowErrorDialog.invoke(th2);
                    } else {
                        List items = (List) contentHolder.items;
                        Collection collection = (Collection) items;
                        // i2 starts at 0, so the text view stays visible for null or empty items
                        // and is hidden (8) only when items exist; for example, an empty list
                        // leaves the text visible and submits an empty list.
                        if (collection != null && !collection.isEmpty()) {
                            i2 = 8;
                        }
                        textView.setVisibility(i2);
                        optionsAdapter.submitList(items);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
