/*
 * Packs many unrelated zero-argument callbacks into one Function0: invoke switches on kind, casts
 * target to the type that branch expects, and either performs a side effect and returns Unit or
 * builds and returns a value. The target must match the kind chosen at construction, or the cast
 * fails with ClassCastException when invoked. Kinds 0 to 28 each have their own branch and every
 * other value, negative ones included, runs the positioned-dispatch branch. Nothing is cached, so
 * each call repeats its work.
 */
package valvovia;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import android.os.Vibrator;

import androidx.drawerlayout.widget.DrawerLayout;

import com.zenrorio.phoenix.ui.screen.main.activity.MainActivity;
import com.zenrorio.phoenix.ui.screen.main.dialog.RateAppDialogFragment;
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallPinFragment;
import com.zenrorio.phoenix.ui.screen.profile.films.MyFilmsFragment;
import com.zenrorio.phoenix.ui.screen.profile.payment.details.PaymentMethodDetailsFragment;
import com.zenrorio.phoenix.ui.screen.profile.pincode.PinCodeActivationSuccessFragment;

import java.time.Duration;
import java.time.Instant;
import java.util.HashSet;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.parameter.ParametersHolderKt;

/** Zero-argument action whose behaviour is selected by {@link #kind} and applied to {@link #target}. */
public final class PurchaseCallback implements Function0 {

    /**
     * Receiver of the selected action; its required type depends on kind.
     */
    public final Object target;
    /**
     * Chooses the branch in invoke and never changes after construction.
     */
    public final int kind;

    public PurchaseCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // graphIdArg and startArgs serve only case 5; result starts null and is returned as is
        // when case 22 finds no preroll length.
        int kind = this.kind;
        int graphIdArg = 0;
        Bundle startArgs = null;
        Object result = null;
        switch (kind) {
            case 0:
                DrawerLayout host = (DrawerLayout) this.target;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                host.d(false);
                return Unit.INSTANCE;
            case 1:
                // Case 1 clears the scheduled flag, then for each queued autofill host and each
                // queued binding node applies the snapshot stored at the same index in the
                // matching snapshot list, only for nodes still attached; each queue and its
                // snapshot list are then emptied.
                HostState this$0 = (HostState) this.target;
                this$0.scheduled = false;
                HashSet hashSet = new HashSet();
                ViewHolderList hostNodes = this$0.hostNodes;
                if (hostNodes != null) {
                    Object[] hostItems = hostNodes.items;
                    int hostCount = hostNodes.size;
                    for (int index = 0; index < hostCount; index++) {
                        AutofillHost autofillHost = (AutofillHost) hostItems[index];
                        ViewHolderList hostSnapshots = this$0.hostSnapshots;
                        // The snapshot list is created on demand and stored back on the state, so
                        // later passes reuse the same list.
                        if (hostSnapshots == null) {
                            hostSnapshots = new ViewHolderList();
                            this$0.hostSnapshots = hostSnapshots;
                        }
                        Snapshot snapshot = (Snapshot) hostSnapshots.elementAt(index);
                        ModifierNode modifierNode = (ModifierNode) autofillHost.holder.node;
                        // Detached nodes are skipped but still removed by the clear below, so
                        // their snapshots are dropped with them.
                        if (modifierNode.attached) {
                            HostState.applySnapshot(modifierNode, snapshot);
                        }
                    }
                    // Clearing only after the loop keeps node and snapshot indices aligned for the
                    // whole walk.
                    hostNodes.clear();
                    ViewHolderList hostSnapshots = this$0.hostSnapshots;
                    if (hostSnapshots != null) {
                        hostSnapshots.clear();
                    }
                }
                ViewHolderList bindingNodes = this$0.bindingNodes;
                if (bindingNodes != null) {
                    Object[] bindingItems = bindingNodes.items;
                    int bindingCount = bindingNodes.size;
                    for (int index = 0; index < bindingCount; index++) {
                        ModifierNode bindingNode = (BindingHolder) bindingItems[index];
                        ViewHolderList bindingSnapshots = this$0.bindingSnapshots;
                        if (bindingSnapshots == null) {
                            bindingSnapshots = new ViewHolderList();
                            this$0.bindingSnapshots = bindingSnapshots;
                        }
                        Snapshot snapshot = (Snapshot) bindingSnapshots.elementAt(index);
                        if (bindingNode.attached) {
                            HostState.applySnapshot(bindingNode, snapshot);
                        }
                    }
                    bindingNodes.clear();
                    ViewHolderList bindingSnapshots = this$0.bindingSnapshots;
                    if (bindingSnapshots != null) {
                        bindingSnapshots.clear();
                    }
                }
                for (Object holder : hashSet) {
                    ((BindingHolder) holder).invalidate();
                }
                return Unit.INSTANCE;
            case 2:
                // Cases 2 and 17 do the same for two fragment types: they return the
                // OnBackPressedDispatcher reached through the object that L() gives.
                MyFilmsFragment filmsFragment = (MyFilmsFragment) this.target;
                DelegatedProperty[] filmsProperties = MyFilmsFragment.delegatedProperties;
                return filmsFragment.L().getOnBackPressedDispatcher();
            case 3:
                // Case 3 returns the saved state held by a SavedStateHolder view model for a
                // navigation entry. The entry's controller must be attached and the state read
                // from stateRegistry must not be DESTROYED; otherwise StateChecks.fail is called
                // with the reason.
                BackStackController backStackController = ((NavigationEntry) this.target).controller;
                if (backStackController.attached) {
                    if (((m77) backStackController.stateRegistry).h != z67.DESTROYED) {
                        NavigationEntry entry = (NavigationEntry) backStackController.hostContext;
                        ModelFactory factory = (ModelFactory) ((xzb) backStackController.comparator).getValue();
                        ModelExtras defaultCreationExtras = entry.getDefaultViewModelCreationExtras();
                        c8d store = entry.getViewModelStore();
                        // The provider combines the entry's view model store, the factory taken
                        // from comparator and the entry's default creation extras.
                        ModelProvider provider = new ModelProvider(store, factory, defaultCreationExtras);
                        ClassType modelClass = PlatformReflectionFactory.factory.classFor(SavedStateHolder.class);
                        String canonicalName = modelClass.qualifiedName();
                        if (canonicalName != null) {
                            // The lookup key is the default-key prefix followed by the class's
                            // qualified name; a class with no qualified name, such as a local or
                            // anonymous class, is rejected.
                            String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName);
                            result = ((SavedStateHolder) provider.get(key, modelClass)).savedState;
                        } else {
                            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                        }
                    } else {
                        StateChecks.fail("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.");
                    }
                } else {
                    StateChecks.fail("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).");
                }
                return result;
            case 4:
                // Case 4 makes target the name of a new NamedEntry whose other two parts are null.
                String name = (String) this.target;
                return new NamedEntry(name, null, null);
            case 5:
                // Case 5 builds and returns the navigation controller for a host fragment: it
                // needs a non-null context from e(), restores any saved controller state and graph
                // id, registers state providers under the same keys, then sets the graph. Without
                // a context, StateChecks.fail is called.
                HostFragment fragment = (HostFragment) this.target;
                Context applicationContext = fragment.e();
                if (applicationContext != null) {
                    ScreenContext navHostController = new ScreenContext(applicationContext);
                    navHostController.setOwner(fragment);
                    navHostController.setStore(fragment.getViewModelStore());
                    fragment.setController(navHostController);
                    // A bundle saved under this key, if present, restores the controller's earlier
                    // state before any graph is set.
                    Bundle navState = fragment.V.b.a("android-support-nav:fragment:navControllerState");
                    if (navState != null) {
                        navHostController.restoreState(navState);
                    }
                    fragment.V.b.c("android-support-nav:fragment:navControllerState", new StateProvider(navHostController, 5));
                    Bundle savedGraphId = fragment.V.b.a("android-support-nav:fragment:graphId");
                    if (savedGraphId != null) {
                        fragment.graphId = savedGraphId.getInt("android-support-nav:fragment:graphId");
                    }
                    fragment.V.b.c("android-support-nav:fragment:graphId", new StateProvider(fragment, 6));
                    // A saved graph id takes priority; otherwise the id and start-destination
                    // arguments come from the fragment arguments g, and a zero id in both places
                    // leaves the graph unset. Example: saved id 0 and arguments holding graph id
                    // 42 with a start bundle inflate graph 42 with that bundle.
                    int graphIdValue = fragment.graphId;
                    xzb inflaterLazy = navHostController.inflater;
                    GraphController navigator = navHostController.graphController;
                    if (graphIdValue != 0) {
                        // When the saved id is used, the start arguments passed are null.
                        navigator.setGraph(((GraphInflater) inflaterLazy.getValue()).inflate(graphIdValue), null);
                    } else {
                        Bundle arguments = fragment.g;
                        if (arguments != null) {
                            graphIdArg = arguments.getInt("android-support-nav:fragment:graphId");
                        }
                        if (arguments != null) {
                            startArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs");
                        }
                        if (graphIdArg != 0) {
                            navigator.setGraph(((GraphInflater) inflaterLazy.getValue()).inflate(graphIdArg), startArgs);
                        }
                    }
                    result = navHostController;
                } else {
                    StateChecks.fail("NavController cannot be created before the fragment is attached");
                }
                return result;
            case 6:
                return ((StateHolder) this.target).viewState;
            case 7:
                return ((Resolver) this.target).resolve();
            case 8:
                return (ScopedContext) ((ScopeHolder) this.target).scope.context.getValue();
            case 9:
                ((SubscriptionViewModel) this.target).events.post(Signals.create());
                return Unit.INSTANCE;
            case 10:
                // target must be an ActiveRequestState; being a RequestState alone makes the
                // second cast fail.
                return ((ActiveRequestState) (RequestState) this.target).snapshot();
            case 11:
                // Cases 11 and 12 wrap target in a new object on each call, a
                // CallFactoryNetworkClient or a BackPressCallback.
                Call.Factory networkClient = (Call.Factory) this.target;
                return new CallFactoryNetworkClient(networkClient);
            case 12:
                BackPressHandler handler = (BackPressHandler) this.target;
                return new BackPressCallback(handler);
            case 13:
                // Case 13 returns the number of onboarding pages, boxed as an Integer.
                return ((OnboardingConfig) this.target).pages.size();
            case 14:
                // Case 14 logs a back-button event for the install PIN screen through the view
                // model before navigating up from the fragment.
                ParentInstallPinFragment pinFragment = (ParentInstallPinFragment) this.target;
                DelegatedProperty[] pinProperties = ParentInstallPinFragment.delegatedProperties;
                ((ParentPinViewModel) pinFragment.router.getValue()).logEvent(UiButtonEvent.UiBackButtonPressed, ScreenId.InstallPinCodeScreen);
                ColorAndNavHelpers.navigateUp(pinFragment);
                return Unit.INSTANCE;
            case 15:
                // Case 15 applies the stored mapper to the stored input, so the mapping runs only
                // when invoked.
                PendingMapping mapping = (PendingMapping) this.target;
                return mapping.mapper.map(mapping.input);
            case 16:
                // Case 16 packs the payment method from the fragment's current details state into
                // Koin parameters.
                return ParametersHolderKt.parametersOf(((PaymentDetailsState) ((PaymentMethodDetailsFragment) this.target).viewModel.getValue()).paymentMethod);
            case 17:
                PinCodeActivationSuccessFragment successFragment = (PinCodeActivationSuccessFragment) this.target;
                DelegatedProperty[] successProperties = PinCodeActivationSuccessFragment.delegatedProperties;
                return successFragment.L().getOnBackPressedDispatcher();
            case 18:
                ((PlayerOverlayController) this.target).restoreState();
                return Unit.INSTANCE;
            case 19:
                PlayerType playerType = (PlayerType) this.target;
                // Case 19 builds a new ParentalConfirmDialog and passes Q a bundle carrying the
                // player type under CONTENT_TYPE_KEY.
                ParentalConfirmDialog parentalConfirmDialog = new ParentalConfirmDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CONTENT_TYPE_KEY", playerType);
                parentalConfirmDialog.Q(bundle);
                return parentalConfirmDialog;
            case 20:
                PolymorphicHolder ref = (PolymorphicHolder) this.target;
                // Case 20 builds a descriptor named "kotlinx.serialization.Polymorphic" of
                // polymorphic kind with no type parameters, filled by MultiLambda variant 9 over
                // the holder, and binds it to the holder's base class.
                m0b descriptor = AdDurationMapper.buildDescriptor("kotlinx.serialization.Polymorphic", DescriptorKinds.polymorphicKind, new k0b[0], new MultiLambda(ref, 9));
                ClassType baseClass = ref.baseClass;
                return new ClassBoundDescriptor(descriptor, baseClass);
            case 21:
                return StateSource.read((StateSource) this.target);
            case 22:
                // Case 22 returns the instant that lies maxPrerollLength after now, or null when
                // no length is set. The raw value is split into whole seconds and a nanosecond
                // part, so 1.5 seconds becomes 1 second plus 500000000 nanoseconds.
                Duration2 maxPrerollLength = ((PrerollsInfo) this.target).maxPrerollLength;
                if (maxPrerollLength != null) {
                    long rawValue = maxPrerollLength.rawValue;
                    Instant now = Instant.now();
                    Duration duration = Duration.ofSeconds(Duration2.toLong(rawValue, SpanUnit.SECONDS), Duration2.nanosPart(rawValue));
                    result = now.plus(duration);
                }
                return result;
            case 23:
                // Case 23 returns a new random UUID string on each call, in the standard
                // 36-character form.
                UUID randomUUID = UUID.randomUUID();
                String uuid = randomUUID.toString();
                return uuid;
            case 24:
                ArchiveController archiveController = (ArchiveController) this.target;
                // Case 24 starts ArchiveTask variant 1 in the controller's view model scope and
                // returns at once without waiting for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(archiveController), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ArchiveTask(archiveController, null, 1));
                return Unit.INSTANCE;
            case 25:
                ProgressSource lessonsLoadingAnimation = (ProgressSource) this.target;
                // Case 25 gives 1.0 once the source reports at least 1.0 and 0.3 otherwise; for
                // example 0.99 gives 0.3.
                return Float.valueOf(lessonsLoadingAnimation.invoke() >= 1.0f ? 1.0f : 0.3f);
            case 26:
                RateAppDialogFragment rateFragment = (RateAppDialogFragment) this.target;
                int defaultMode = RateAppDialogFragment.DEFAULT_MODE;
                // Case 26 returns the system Vibrator service from the context that N() gives;
                // getSystemService can return null when the service is unavailable.
                return (Vibrator) rateFragment.N().getSystemService(Vibrator.class);
            case 27:
                return RealWebSocket.b((RealWebSocket) this.target);
            case 28:
                return RealWebSocket.a((WebSocketWriter) this.target);
            default:
                // Any other kind clears the dispatcher's pendingTask before dispatching, and runs
                // the dispatch inside a trace section named "OnPositionedDispatch"; the finally
                // block ends the section even if dispatch throws.
                PositionDispatcher dispatcher = (PositionDispatcher) this.target;
                dispatcher.pendingTask = null;
                Trace.beginSection("OnPositionedDispatch");
                try {
                    dispatcher.dispatch();
                } finally {
                    Trace.endSection();
                }
                return Unit.INSTANCE;
        }
    }
}
