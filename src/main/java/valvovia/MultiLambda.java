/*
 * Packs many unrelated one-argument callbacks into one Function1. The constructor stores a
 * captured target and a kind, and invoke switches on kind, casts the target and the argument to
 * the types that case needs, and runs that body. Kinds 0 to 28 have their own cases, and any other
 * kind falls to the click-holder default. Most cases run for their side effects and return
 * Unit.INSTANCE, while kinds 1, 7, 20, 21, 22, 23 and 28 return a computed value. A mismatched
 * target or argument type fails with ClassCastException when invoke runs, not at construction.
 */
package valvovia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search.SearchFeedFragment;
import com.zenrorio.phoenix.ui.screen.filters.sort.OrderingBottomSheet;
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseErrorFragment;
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountActivity;
import com.zenrorio.phoenix.ui.screen.profile.account.switchtodomain.ProfileSwitchToDomainFragment;
import com.zenrorio.phoenix.ui.screen.profile.pincode.PinCodeActivationInputFragment;
import com.zenrorio.phoenix.ui.widget.player.PlayerBottomBar;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.ResponseBody;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Several merged lambda bodies; kind selects which one runs on the captured target.
public final class MultiLambda implements Function1 {
    /**
     * Selects the case in invoke and is fixed at construction.
     */
    public final int kind;
    /**
     * Captured object that the selected case casts and acts on; its expected type depends on kind.
     */
    public final Object target;

    /**
     * Fixes kind to 3, so invoke runs the page-scroll case with scroller as the target.
     */
    public MultiLambda(PageScroller scroller, ScrollOwner owner) {
        kind = 3;
        this.target = scroller;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Kind 0 closes the captured response body and ignores the argument.
                    ResponseBody body = (ResponseBody) target;
                    body.close();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    OnboardingConfig config = (OnboardingConfig) target;
                    // Kind 1 maps a page index to that onboarding page's key; an index outside
                    // pages makes List.get throw.
                    int intValue = (Integer) o;
                    return ((OnBoardingPage) config.pages.get(intValue)).key;
                }
            case 2:
                {
                    OrderingBottomSheet sheet = (OrderingBottomSheet) target;
                    // Kind 2 reports the Ordering screen as shown, then releases the handle passed
                    // in.
                    LifecycleCallbackHandle handle = (LifecycleCallbackHandle) o;
                    ((FilterAnalytics) sheet.trackingViewModel.getValue()).onScreenShown(ScreenType.Ordering);
                    handle.release();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    PageScroller scroller = (PageScroller) target;
                    float floatValue = (Float) o;
                    PageState state = scroller.state;
                    // Kind 3 turns a scroll delta into whole pages: the delta is divided by the
                    // page size, rounded by roundToInt, added to the current page and coerced
                    // before it becomes targetPage. A zero page size gives 0 pages, so the target
                    // is the coerced current page.
                    int pages = DensityUtils.roundToInt(state.pageSize() != 0 ? floatValue / state.pageSize() : 0.0F);
                    int page = state.coercePage(state.currentPage() + pages);
                    state.targetPage.set(page);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    ContentLoader loader = (ContentLoader) target;
                    boolean booleanValue = (Boolean) o;
                    // Kind 4 cancels any previous load job before launching a new one in the
                    // view-model scope, so loader.job refers to the latest launch.
                    CoroutineTask job = loader.job;
                    if (job != null) {
                        job.cancel(null);
                    }
                    loader.job = BuildersKt.launch(ViewModelKt.getViewModelScope(loader), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new PaymentMethodsLoad(loader, booleanValue, null));
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    PinCodeActivationInputFragment fragment = (PinCodeActivationInputFragment) target;
                    // Kind 5 navigates to the PIN success screen with the data's success text and
                    // description.
                    PinCodeActivateData data = (PinCodeActivateData) o;
                    String successText = data.successText;
                    String description = data.description;
                    FragmentNavigatorKt.navigateFromArgs(fragment, new PinCodeSuccessArgs(successText, description));
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    PlayerBottomBar bar = (PlayerBottomBar) target;
                    // Kind 6 does nothing without a listener. Otherwise it notifies the player
                    // controller of an interaction, then calls the presenter's callback if one is
                    // set.
                    BottomBarListener listener = bar.listener;
                    if (listener != null) {
                        VideoDecoderHolder holder = (VideoDecoderHolder) listener;
                        ((PlayerController) holder.controller).notifyInteraction();
                        PurchaseCallback callback = ((PlayerBottomBarPresenter) holder.presenter).listener;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    ElementDescriptor descriptor = (ElementDescriptor) target;
                    int intValue = (Integer) o;
                    // Kind 7 formats an element as its name, a colon, a space and its descriptor's
                    // serial name; for example, index 0 named id gives "id: " followed by that
                    // serial name.
                    return descriptor.elementName(intValue) + ": " + descriptor.elementDescriptor(intValue).serialName();
                }
            case 8:
                {
                    TouchEventDelegate delegate = (TouchEventDelegate) target;
                    MotionEvent event = (MotionEvent) o;
                    ((TouchEventHandler) delegate.getOnTouchEvent()).invoke(event);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    PolymorphicTypeSerializer serializer = (PolymorphicTypeSerializer) target;
                    DescriptorBuilder builder = (DescriptorBuilder) o;
                    BuiltinSerializers.stringSerializer(StringCompanion.instance);
                    // Kind 9 declares two elements on the builder: "type" with the string
                    // descriptor, and "value" with a contextual descriptor named after the base
                    // class, such as kotlinx.serialization.Polymorphic<Base> for a simple name
                    // Base. It then copies the serializer's annotations onto the builder.
                    DescriptorBuilder.element(builder, "type", StringAdapter.descriptor);
                    DescriptorBuilder.element(builder, "value", AdDurationMapper.buildDescriptor(
                            "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName() + ">",
                            DescriptorKinds.contextual, new ElementDescriptor[0]));
                    EmptyItemList annotations = serializer.annotations;
                    builder.annotations = annotations;
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    ProfileAccountActivity activity = (ProfileAccountActivity) target;
                    // Kind 10 sets result code -1 only when the device registrar has changes, and
                    // finishes the activity in both cases.
                    if (((DeviceRegistrar) activity.deviceRegistrar.getValue()).hasChanges) {
                        activity.setResult(-1);
                    }
                    activity.finish();
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    ActionButtonModel model = (ActionButtonModel) target;
                    // Kind 11 and the default case both run the captured onClick action.
                    model.onClick.invoke();
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    ProfileSwitchToDomainFragment fragment = (ProfileSwitchToDomainFragment) target;
                    // Kinds 12 and 14 navigate up from their fragment.
                    FragmentNavigatorKt.navigateUp(fragment);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    FloatProvider provider = (FloatProvider) target;
                    LayerScope scope = (LayerScope) o;
                    // Kind 13 applies a scale effect only for a positive value; zero or a negative
                    // value leaves the layer scope unchanged.
                    if (provider.invoke() > 0.0F) {
                        LayerModifiers.setEffect(scope, new ScaleEffect(provider.invoke(), new PivotSpec(1.0F)));
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    PurchaseErrorFragment fragment = (PurchaseErrorFragment) target;
                    FragmentNavigatorKt.navigateUp(fragment);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    View view = (TextView) target;
                    Context context = view.getContext();
                    // Kind 15 opens the user agreement text using the text view's context.
                    SlotTypeHelper.startLicenseActivity(context, LegalTextType.UserAgreement, null, null, null, 28);
                    return Unit.INSTANCE;
                }
            case 16:
                ((SubscriptionEvent) target).deliver(o);
                return Unit.INSTANCE;
            case 17:
                {
                    ComposeRecomposer recomposer = (ComposeRecomposer) target;
                    Throwable e = (Throwable) o;
                    // Kind 17 runs with the completed effect job's cause, wrapped in a
                    // CancellationException that either cancels the runner or becomes the close
                    // cause.
                    CancellationException cancellation = CancellationUtils.create("Recomposer effect job completed", e);
                    // Both branches change state under stateLock. With a runner job, the state
                    // moves to ShuttingDown, the runner is cancelled, the pending work
                    // continuation is dropped and a completion handler is attached. Without one,
                    // the close cause is recorded and the state goes straight to ShutDown.
                    synchronized (recomposer.stateLock) {
                        RunnerJob runnerJob = recomposer.runnerJob;
                        if (runnerJob != null) {
                            StateHolder state = recomposer.state;
                            RecomposerPhase phase = RecomposerPhase.ShuttingDown;
                            state.update(null, phase);
                            runnerJob.cancel(cancellation);
                            recomposer.workContinuation = null;
                            runnerJob.invokeOnCompletion(new ActionHandler3(11, recomposer, e));
                        } else {
                            recomposer.closeCause = cancellation;
                            StateHolder state = recomposer.state;
                            RecomposerPhase phase = RecomposerPhase.ShutDown;
                            state.update(null, phase);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    BaseDialogFragment fragment = (InputDialogFragment) target;
                    // Kind 18 inverts the flag, so true disables button -1 and false enables it.
                    // Only an AlertDialog that has that button is touched; any other dialog, or
                    // none, is left alone.
                    boolean enabled = !(Boolean) o;
                    Dialog shown = fragment.dialog;
                    AlertDialog dialog = null;
                    Object found = null;
                    if (shown instanceof AlertDialog) {
                        dialog = (AlertDialog) shown;
                        found = dialog;
                    }
                    if (found != null) {
                        View button = dialog.getButton(-1);
                        if (button != null) {
                            button.setEnabled(enabled);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    PositionTracker tracker = (PositionTracker) target;
                    NodeCoordinates coordinates = (NodeCoordinates) o;
                    // Kind 19 stores the latest node coordinates on the tracker, replacing the
                    // previous ones.
                    tracker.coordinates = coordinates;
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    Activity activity = (Activity) target;
                    // Kind 20 requests screen orientation 11 and hides the system UI, then returns
                    // an ActivityLambda of kind 9 bound to the same activity.
                    activity.setRequestedOrientation(11);
                    ObserverUtils.setSystemUiVisible(activity, false);
                    return new ActivityLambda(activity, 9);
                }
            case 21:
                {
                    ItemPredicate predicate = ((FilterWrapper) target).predicate;
                    // Kind 21 accepts every item when no predicate is set.
                    return predicate != null ? predicate.test(o) : true;
                }
            case 22:
                {
                    ScrollConsumer consumer = (ScrollConsumer) target;
                    float floatValue = (Float) o;
                    IntValueState offset = consumer.offset;
                    // Kind 22 moves offset by the delta plus the carried remainder, clamped to
                    // 0..maxValue. It returns the whole delta when unclamped, or only the consumed
                    // part when clamped. Example: offset 98, max 100, remainder 0 and delta 5 give
                    // requested 103, coerced 100, consumed 2, offset 100, remainder 0 and a result
                    // of 2.
                    float requested = offset.getValue() + floatValue + consumer.remainder;
                    float coerced = RangeUtils.coerceIn(requested, 0.0F, consumer.maxValue.getValue());
                    boolean withinBounds = requested == coerced;
                    float consumed = coerced - offset.getValue();
                    int round = Math.round(consumed);
                    offset.setValue(offset.getValue() + round);
                    // keep the fractional part for the next delta
                    consumer.remainder = consumed - round;
                    return !withinBounds ? consumed : floatValue;
                }
            case 23:
                {
                    TransformHelper helper = (TransformHelper) target;
                    Offset2 offset = (Offset2) o;
                    // Kind 23 maps the packed offset through the helper's transform, with its
                    // origin and bounds, and wraps the packed result.
                    long value = helper.transform(helper.origin, offset.packedValue, helper.bounds);
                    return new Offset2(value);
                }
            case 24:
                {
                    SearchFeedFragment fragment = (SearchFeedFragment) target;
                    FeedData feed = fragment.getFeedData();
                    // Kind 24 records the PersonMore event only for person search feeds, then
                    // finishes the activity returned by c() when it is not null.
                    if ((feed != null ? feed.vodType : null) == VodType.SearchPerson) {
                        ((SearchAnalytics) fragment.bannerTracker.getValue()).track(SearchEvent.PersonMore);
                    }
                    Activity activity = fragment.c();
                    if (activity != null) {
                        activity.finish();
                    }
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    SeasonFragment fragment = (SeasonFragment) target;
                    ContentRequest request = (ContentRequest) o;
                    SeasonViewModel viewModel = fragment.getViewModel();
                    // Kind 25 sends a purchase request for the view model's season and the given
                    // content request.
                    viewModel.events.send(new PurchaseRequest(viewModel.season, request));
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    EventConsumer consumer = (EventConsumer) target;
                    EventData event = (EventData) o;
                    long timestamp = event.timestamp;
                    // Kind 26 marks the event as consumed.
                    event.consume();
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    LayerTransform transform = (LayerTransform) target;
                    // Kind 27 applies the captured transform value to the layer scope.
                    LayerModifiers.setTransform((LayerScope) o, transform.value);
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    ValueSupplier supplier = (ValueSupplier) target;
                    ((List) o).add((Float) supplier.invoke());
                    return true;
                }
            default:
                {
                    ClickHandlerHolder holder = (ClickHandlerHolder) target;
                    holder.onClick.invoke();
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * General constructor: kind picks the case in invoke, and target must have the type that case
     * casts to.
     */
    public MultiLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
