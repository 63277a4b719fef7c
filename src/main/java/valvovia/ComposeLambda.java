/*
 * Packs twenty-nine two-argument callbacks into one Function2. The constructor stores an integer
 * kind and a receiver object, and invoke switches on kind, casts target and both arguments to the
 * types that branch expects, and returns that branch's result. Most branches take a jm5 and an
 * Integer, test the Integer's low bits through N, and then either build cached callbacks and
 * render or just call Q. Other branches merge two rectangles, add a CmLib message, clamp a number,
 * build the profile screen state, or walk changed-object sets under a lock and resume waiting
 * continuations. Kinds outside 0 to 28 run the popup text branch after the switch.
 */
package valvovia;

import android.content.Intent;
import android.graphics.RectF;

import androidx.compose.ui.platform.ComposeView;

import com.zenrorio.mobilecmlib.public_.CmLib;
import com.zenrorio.mobilecmlib.public_.CmMessage;
import com.zenrorio.mobilecmlib.public_.json.OperatorNumericMessagesList;
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerData;
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerFragment;
import com.zenrorio.phoenix.ui.screen.launch.LauncherActivity;
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity;
import com.zenrorio.phoenix.ui.screen.profile.main.ProfileMainScreenFragment;
import com.zenrorio.phoenix.ui.screen.profile.payment.details.PaymentMethodDetailsFragment;
import com.zenrorio.phoenix.ui.screen.profile.pincode.PinCodeActivationInputFragment;
import com.zenrorio.phoenix.ui.screen.profile.support.ProfileSupportFragment;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Return values are plain Objects whose type depends on kind: Unit, Boolean, Long, String, a
 * rectangle result, a profile state or null. A caller must know which kind it built.
 */
public final class ComposeLambda implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 to 28 pick a case, and any other value falls through
     * to the popup branch after the switch.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch. Each case casts it to a different type, so a kind paired
     * with a target of another type throws ClassCastException on the first invoke.
     */
    public final Object target;

    /**
     * The first int is not stored, so this constructor and the next leave the instance in the same
     * state and differ only in argument order.
     */
    public ComposeLambda(int ignored, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ComposeLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Each case casts its own arguments. A wrong argument type for the kind throws
        // ClassCastException, and unboxing a null Integer or Float throws NullPointerException.
        switch (this.kind) {
            case 0: {
                r0 _this = (r0)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                // N gets the Integer's lowest bit and whether its two lowest bits differ from 2.
                // For n = 2 that is (0, false), and for n = 3 it is (1, true). When N returns
                // false, the branch only calls Q and renders nothing.
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    _this.a(0, composer);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ata _this = (ata)this.target;
                float f = ((Float)object).floatValue();
                float f2 = ((Float)object2).floatValue();
                // P0() and a new o3 holding this receiver and both floats go to h62.P with two
                // nulls and 3. The branch answers Boolean true whatever h62.P does, so the return
                // value tells the caller nothing.
                h62.P(_this.P0(), null, null, new o3(_this, f, f2, null), 3);
                return true;
            }
            case 2: {
                fnb state = (t58)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    zy7 modifier = zy7.b;
                    Object properties = composer.K();
                    // q3(12) is built only when K returns the jq1.a marker. There is no h check
                    // here, so once K returns an object, that object is reused on every later
                    // call.
                    if (properties == jq1.a) {
                        properties = new q3(12);
                        composer.f0(properties);
                    }
                    // The Function2 passed on is read from state at each call, so a new value in
                    // state reaches yu0.d without rebuilding this instance.
                    yu0.d(fya.a(modifier, false, (Function1)properties), (Function2)state.getValue(), composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                foa foa2 = (foa)this.target;
                RectF rectF = (RectF)object;
                RectF rectF2 = (RectF)object2;
                e5a rect = ol2.U(rectF);
                e5a rect2 = ol2.U(rectF2);
                // Both RectF arguments are first converted with ol2.U. The empty case 16 leaves
                // the switch, so when foa2.b is 16 the result is rect.i(rect2). Every other value
                // of b returns rect2.a(rect.d()) from the default branch.
                switch (foa2.b) {
                    default: {
                        return rect2.a(rect.d());
                    }
                    case 16: 
                }
                return rect.i(rect2);
            }
            case 4: {
                cz7 modifier = (cz7)this.target;
                jm5 composer = (jm5)object;
                // Forwards with flags from sr.S(1) and no N check, unlike kinds 0 and 2. Kinds 6,
                // 10, 11, 14, 20 and 22 follow the same shape.
                ws0.a(modifier, composer, sr.S(1));
                return Unit.INSTANCE;
            }
            case 5: {
                // Returns whatever CmLib.addMessage returns for the list and message, with the
                // target as its first argument.
                return CmLib.addMessage((CmLib)this.target, (OperatorNumericMessagesList)object, (CmMessage)object2);
            }
            case 6: {
                ComposeView composeView = (ComposeView)this.target;
                jm5 composer = (jm5)object;
                int stable = ComposeView.m;
                composeView.a(sr.S(1), composer);
                return Unit.INSTANCE;
            }
            case 7: {
                jm5 composer = (jm5)this.target;
                cz7 modifier = (cz7)object;
                cz7 element = (az7)object2;
                // Here the target holds the jm5 and the first argument is the value being
                // extended, the reverse of most other kinds. An iq1 element is first replaced by
                // what qs0.I makes from its q factory applied to zy7.b. Any other element is
                // passed to g0 as is.
                if (element instanceof iq1) {
                    sk5 factory = ((iq1)element).q;
                    element = qs0.I(composer, (cz7)factory.invoke(zy7.b, composer, 0));
                }
                return modifier.g0(element);
            }
            case 8: {
                aa0 manager = (aa0)this.target;
                // The three instanceof checks are independent, so an argument that is both tp1 and
                // nm5 goes through both blocks.
                if (object2 instanceof tp1) {
                    tp1 instance = (tp1)object2;
                    m58 instances = (m58)manager.h;
                    // manager.h is created on the first tp1 and then kept, so later calls add into
                    // the same m58. Each tp1 is also passed to c on manager.f.
                    if (instances == null) {
                        m58 empty = gra.a;
                        instances = new m58();
                        manager.h = instances;
                    }
                    instances.j(instance);
                    ((w58)manager.f).c(instance);
                }
                if (object2 instanceof nm5) {
                    manager.g((nm5)object2);
                }
                if (object2 instanceof v4a) {
                    ((v4a)object2).c();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                v3c source = (v3c)this.target;
                jm5 composer = (jm5)object;
                // V and p(false) bracket the read of source.b. The branch returns that String
                // rather than Unit, and the Integer argument is never read.
                composer.V(666084174);
                String text = source.b;
                composer.p(false);
                return text;
            }
            case 10: {
                vs2 vs2 = (vs2)this.target;
                jm5 composer = (jm5)object;
                qxd.d(vs2, composer, sr.S(1));
                return Unit.INSTANCE;
            }
            case 11: {
                ts2 ts2 = (ts2)this.target;
                jm5 composer = (jm5)object;
                ts2.a(sr.S(1), composer);
                return Unit.INSTANCE;
            }
            case 12: {
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    throw null;
                }
                composer.Q();
                return Unit.INSTANCE;
            }
            case 13: {
                ip1 function = (ip1)this.target;
                g36 g362 = (g36)object;
                Integer index = (Integer)object2;
                // A negative result from function is clamped to 0. For -5 the branch returns 0L,
                // and for 7 it returns 7L. Going through Number means an Integer or a Long from
                // function both widen to long.
                return Math.max(((Number)function.invoke(g362, index)).longValue(), 0L);
            }
            case 14: {
                bb6 bb62 = (bb6)this.target;
                jm5 composer = (jm5)object;
                bb62.a(sr.S(1), composer);
                return Unit.INSTANCE;
            }
            case 15: {
                LauncherActivity activity = (LauncherActivity)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                int stable = LauncherActivity.$stable;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    // The DispatchFunction0 bound to logOnAppStart is rebuilt only when h reports
                    // a change for activity or K yields the jq1.a marker. Otherwise the object
                    // from K is reused and passed on.
                    boolean changed = composer.h(activity);
                    Object onAppStart = composer.K();
                    if (changed || onAppStart == jq1.a) {
                        DispatchFunction0 reference = new DispatchFunction0(0, activity, LauncherActivity.class, "logOnAppStart", "logOnAppStart()V", 0, 24);
                        composer.f0(reference);
                        onAppStart = reference;
                    }
                    UiHelpers.showSearchPanel((Function0)(gs6)onAppStart, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                LicenseActivity activity = (LicenseActivity)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                int stable = LicenseActivity.$stable;
                // Local alias for the jq1.a marker that every K result in this branch is compared
                // against.
                mpa empty = jq1.a;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    LicenseViewModel viewModel = (LicenseViewModel)activity.viewModel.getValue();
                    Intent intent = activity.getIntent();
                    LegalTextType licenseType;
                    // A null intent and a missing LICENSE_TYPE extra both leave licenseType null.
                    if (intent != null) {
                        licenseType = (LegalTextType)h62.M(intent, "LICENSE_TYPE", LegalTextType.class);
                    } else {
                        licenseType = null;
                    }
                    // Without a license type, the branch calls etd.h and returns null before any
                    // callback is built or LicenseScreen is called, so the caller gets null
                    // instead of Unit.
                    if (licenseType == null) {
                        etd.h("Required value was null.");
                        return null;
                    }
                    ProfileStatisticsLogger statistics = (ProfileStatisticsLogger)activity.statistics.getValue();
                    boolean statisticsChanged = composer.h(statistics);
                    Object logOpenScreen = composer.K();
                    // The logOpenScreen reference is bound to the statistics object read just
                    // above. h on that object drives rebuilding, so a different logger instance
                    // gives a new reference.
                    if (statisticsChanged || logOpenScreen == empty) {
                        DispatchFunction1 reference = new DispatchFunction1(1, statistics, ProfileStatisticsLogger.class, "logOpenScreen", "logOpenScreen(Lcom/zenrorio/phoenix/util/statistics/profile/ProfileScreenSource;Lcom/zenrorio/phoenix/util/statistics/profile/ProfileStatistics$ScreenShow;)V", 0, 2);
                        composer.f0(reference);
                        logOpenScreen = reference;
                    }
                    Function1 onOpenScreen = (Function1)logOpenScreen;
                    ym8 onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
                    boolean dispatcherChanged = composer.h(onBackPressedDispatcher);
                    Object onBackPressed = composer.K();
                    // Bound to the dispatcher that getOnBackPressedDispatcher returns now, and
                    // rebuilt when h reports that object changed.
                    if (dispatcherChanged || onBackPressed == empty) {
                        DispatchFunction0 reference = new DispatchFunction0(0, onBackPressedDispatcher, ym8.class, "onBackPressed", "onBackPressed()V", 0, 25);
                        composer.f0(reference);
                        onBackPressed = reference;
                    }
                    Function0 onBack = (Function0)(gs6)onBackPressed;
                    int viewModelStable = LicenseViewModel.$stable;
                    LicenseScreenKt.LicenseScreen(viewModel, licenseType, onOpenScreen, onBack, composer, 8);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                n38 observer = (n38)this.target;
                Set changed = (Set)object;
                fgb snapshot = (fgb)object2;
                n6a pending = new n6a(0);
                // Everything below runs while holding observer.b, including each call to action
                // and each e call on a pending continuation.
                synchronized (observer.b) {
                    l58 map = observer.c;
                    // action receives the changed set, the observer and pending, and is invoked
                    // once for each key found in observer.c. pending.b is read only after the scan
                    // ends.
                    xq action = new xq(changed, observer, pending, 16);
                    Object[] keys = map.b;
                    long[] metadata = map.a;
                    // Each long in metadata holds eight one-byte slot tags. lastIndex is the last
                    // word scanned, so a three-word array gives lastIndex 1, and words 0 and 1 are
                    // scanned.
                    int lastIndex = metadata.length - 2;
                    // Visit every occupied slot of the hash table, eight slots per metadata word.
                    if (lastIndex >= 0) {
                        int i = 0;
                        while (true) {
                            long slots = metadata[i];
                            // -9187201950435737472L equals 0x8080808080808080L. A word is skipped
                            // when every byte has bit 7 set and bit 0 clear, and any other word is
                            // scanned byte by byte.
                            if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                // count is 8 while i is below lastIndex and 7 when i equals
                                // lastIndex. For i = lastIndex = 1, ~(0) is -1, and -1 >>> 31 is
                                // 1, giving 8 - 1 = 7.
                                int count = 8 - (~(i - lastIndex) >>> 31);
                                for (int j = 0; j < count; j++) {
                                    // A tag below 128 has its high bit clear and marks a slot
                                    // holding a key. The key sits at word index times eight plus
                                    // byte position, so byte 2 of word 1 maps to keys[10].
                                    if ((slots & 0xffL) < 128L) {
                                        action.invoke(keys[(i << 3) + j]);
                                    }
                                    slots >>= 8;
                                }
                                // Only the last word yields a count other than 8, so this ends the
                                // scan right after it.
                                if (count != 8) {
                                    break;
                                }
                            }
                            // Also ends the scan when the last word was skipped by the tag test.
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                    // When pending.b is null, nothing is resumed. Otherwise each cza in it gets
                    // e(Unit.INSTANCE) in list order, still inside the lock.
                    List continuations = (List)pending.b;
                    if (continuations != null) {
                        int size = ((Collection)continuations).size();
                        for (int k = 0; k < size; k++) {
                            ((cza)continuations.get(k)).e(Unit.INSTANCE);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                j76 content = (j76)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    // Renders content through kke.b with null, 0L and flags 0, but only when N
                    // returns true.
                    kke.b(content, null, 0L, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 19: {
                PaymentMethodDetailsFragment fragment = (PaymentMethodDetailsFragment)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                mpa empty = jq1.a;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    // Every callback in this branch is cached the same way. It is rebuilt when h
                    // reports a change for an object it captures or K yields the jq1.a marker, and
                    // otherwise reused.
                    boolean fragmentChanged = composer.h(fragment);
                    Object parameters = composer.K();
                    if (fragmentChanged || parameters == empty) {
                        parameters = new DeferredAction(fragment, 16);
                        composer.f0(parameters);
                    }
                    Function0 parametersFactory = (Function0)parameters;
                    d8d owner = vc7.a(composer);
                    // With no owner from vc7.a, the branch calls etd.h with the message and
                    // returns null. No view model is obtained and nothing is drawn.
                    if (owner == null) {
                        etd.h("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        return null;
                    }
                    d42 extras = yje.v(owner);
                    vra scope = xw6.a(composer);
                    // The AutopaymentViewModel comes from the owner's ViewModelStore, using the
                    // extras from yje.v, the scope from xw6.a and the cached parametersFactory.
                    AutopaymentViewModel autopaymentViewModel = (AutopaymentViewModel)ph0.T(f8a.a.b(AutopaymentViewModel.class), owner.getViewModelStore(), extras, null, scope, parametersFactory);
                    fnb uiState = p31.u(autopaymentViewModel.uiState, composer);
                    su0 events = autopaymentViewModel.events;
                    boolean successChanged = composer.h(fragment);
                    Object onSuccessEvent = composer.K();
                    if (successChanged || onSuccessEvent == empty) {
                        UiCallbackDispatcher reference = new UiCallbackDispatcher(1, fragment, PaymentMethodDetailsFragment.class, "onSuccessEvent", "onSuccessEvent(Lcom/zenrorio/phoenix/interactors/payment/cards/BindingPaymentMethodInteractor$PaymentMethodInteractionResult;)V", 0, 15);
                        composer.f0(reference);
                        onSuccessEvent = reference;
                    }
                    // Hands the view model's events and the cached onSuccessEvent reference, bound
                    // to the fragment, to qs0.a.
                    qs0.a(events, (Function1)(gs6)onSuccessEvent, composer, 0);
                    PaymentMethodDetailsState state = (PaymentMethodDetailsState)uiState.getValue();
                    boolean autopaymentAvailable = ((PaymentMethodDetailsViewModel)fragment.viewModel.getValue()).autopaymentAvailable;
                    // Uses the non-short-circuit | so that h runs for both the view model and the
                    // fragment on every call. With ||, the fragment check would be skipped
                    // whenever the first check returned true.
                    boolean clickChanged = composer.h(autopaymentViewModel) | composer.h(fragment);
                    Object onClick = composer.K();
                    if (clickChanged || onClick == empty) {
                        // DispatchingTask 22 captures both objects, which is why both h results
                        // decide whether it is rebuilt.
                        onClick = new DispatchingTask(22, autopaymentViewModel, fragment);
                        composer.f0(onClick);
                    }
                    Function0 onCardClick = (Function0)onClick;
                    boolean autopaymentChanged = composer.h(autopaymentViewModel);
                    Object onAutopaymentChanged = composer.K();
                    if (autopaymentChanged || onAutopaymentChanged == empty) {
                        onAutopaymentChanged = new UiCallbackDispatcher(1, autopaymentViewModel, AutopaymentViewModel.class, "onAutopaymentChanged", "onAutopaymentChanged(Z)V", 0, 16);
                        composer.f0(onAutopaymentChanged);
                    }
                    Function1 onAutopaymentToggle = (Function1)(gs6)onAutopaymentChanged;
                    boolean deleteChanged = composer.h(autopaymentViewModel);
                    Object onDeleteCard = composer.K();
                    if (deleteChanged || onDeleteCard == empty) {
                        onDeleteCard = new UiCallbackDispatcher(1, autopaymentViewModel, AutopaymentViewModel.class, "onDeleteCard", "onDeleteCard(Z)V", 0, 17);
                        composer.f0(onDeleteCard);
                    }
                    ComposeHelpers.renderPaymentSheet(state, autopaymentAvailable, onCardClick, onAutopaymentToggle, (Function1)(gs6)onDeleteCard, composer, 8);
                    // uiState is read a second time here for errorDialogData, after
                    // renderPaymentSheet has been called.
                    ErrorDialogData errorDialogData = ((PaymentMethodDetailsState)uiState.getValue()).errorDialogData;
                    // The two paths open with different V keys: -1376650246 when there is no error
                    // data and -1376650245 when there is. Each path closes with p(false), so V and
                    // p stay paired on both paths.
                    if (errorDialogData == null) {
                        composer.V(-1376650246);
                        composer.p(false);
                    } else {
                        composer.V(-1376650245);
                        boolean dismissChanged = composer.h(autopaymentViewModel);
                        Object onDismiss = composer.K();
                        if (dismissChanged || onDismiss == empty) {
                            // The dismiss reference is bound to onErrorDialogDismiss of the view
                            // model and rebuilt only when h reports the view model changed.
                            onDismiss = new ActionInvoker(0, autopaymentViewModel, AutopaymentViewModel.class, "onErrorDialogDismiss", "onErrorDialogDismiss()V", 0, 0);
                            composer.f0(onDismiss);
                        }
                        UiHelpers.showPaymentErrorDialog(errorDialogData, (Function0)(gs6)onDismiss, composer, 0);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                ErrorMessage errorDetails = (ErrorMessage)this.target;
                jm5 composer = (jm5)object;
                AppUtils3.TextBlock(errorDetails, composer, sr.S(1));
                return Unit.INSTANCE;
            }
            case 21: {
                PinCodeActivationInputFragment pinCodeActivationInputFragment = (PinCodeActivationInputFragment)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                mpa empty = jq1.a;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    // Four callbacks are cached in turn, all keyed on the same fragment:
                    // PinCodeInputAction 0, MultiLambda 5, then PinCodeInputAction 1 and 2. They
                    // reach h62.k in that order.
                    boolean cond1 = composer.h(pinCodeActivationInputFragment);
                    Object first = composer.K();
                    if (cond1 || first == empty) {
                        first = new PinCodeInputAction(pinCodeActivationInputFragment, 0);
                        composer.f0(first);
                    }
                    Function0 firstAction = (Function0)first;
                    boolean cond2 = composer.h(pinCodeActivationInputFragment);
                    Object second = composer.K();
                    if (cond2 || second == empty) {
                        second = new MultiLambda(pinCodeActivationInputFragment, 5);
                        composer.f0(second);
                    }
                    Function1 secondAction = (Function1)second;
                    boolean cond3 = composer.h(pinCodeActivationInputFragment);
                    Object third = composer.K();
                    if (cond3 || third == empty) {
                        third = new PinCodeInputAction(pinCodeActivationInputFragment, 1);
                        composer.f0(third);
                    }
                    Function0 thirdAction = (Function0)third;
                    boolean cond4 = composer.h(pinCodeActivationInputFragment);
                    Object fourth = composer.K();
                    if (cond4 || fourth == empty) {
                        fourth = new PinCodeInputAction(pinCodeActivationInputFragment, 2);
                        composer.f0(fourth);
                    }
                    h62.k(firstAction, secondAction, thirdAction, (Function0)fourth, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                mj9 content = (mj9)this.target;
                jm5 composer = (jm5)object;
                content.a(sr.S(1), composer);
                return Unit.INSTANCE;
            }
            case 23: {
                ProfileMainScreenFragment profileMainScreenFragment = (ProfileMainScreenFragment)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                mpa empty = jq1.a;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    // Three callbacks are keyed on the fragment: ProfileMainScreenActions 0, a
                    // navigateToScreen reference taking a ProfileCardType and a boolean, and
                    // ProfileMainScreenActions 1. They are passed to ProfileMainScreen in that
                    // order.
                    boolean cond1 = composer.h(profileMainScreenFragment);
                    Object first = composer.K();
                    if (cond1 || first == empty) {
                        first = new ProfileMainScreenActions(profileMainScreenFragment, 0);
                        composer.f0(first);
                    }
                    Function0 firstAction = (Function0)first;
                    boolean cond2 = composer.h(profileMainScreenFragment);
                    Object navigate = composer.K();
                    if (cond2 || navigate == empty) {
                        navigate = new MultiCaseFunction2(2, profileMainScreenFragment, ProfileMainScreenFragment.class, "navigateToScreen", "navigateToScreen(Lcom/zenrorio/phoenix/ui/screen/profile/main/ProfileCardType;Z)V", 0, 8);
                        composer.f0(navigate);
                    }
                    Function2 navigateToScreen = (Function2)(gs6)navigate;
                    boolean cond3 = composer.h(profileMainScreenFragment);
                    Object third = composer.K();
                    if (cond3 || third == empty) {
                        third = new ProfileMainScreenActions(profileMainScreenFragment, 1);
                        composer.f0(third);
                    }
                    ProfileMainScreenKt.ProfileMainScreen(firstAction, navigateToScreen, (Function0)third, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                ArchiveController controller = (ArchiveController)this.target;
                boolean authorized = (Boolean)object;
                UserData userData = (UserData)object2;
                // A null userData gives a null name and a null phone, and the rest of the state is
                // still built.
                String name = userData != null ? userData.name : null;
                StreamingSession session = controller.session;
                String phone = userData != null ? userData.phone : null;
                List cards = CollectionsKt.createListBuilder();
                List accountLines = CollectionsKt.createListBuilder();
                // Authorized users get up to two account lines, the domain code and the phone,
                // each added only when present. Unauthorized users get just the reg_or_auth_text
                // line.
                if (authorized) {
                    String domainCode = com.zenrorio.phoenix.core.drm.DrmManager.getDomainCode();
                    // An empty domain code is turned into null so that it adds no line.
                    if (domainCode.length() <= 0) {
                        domainCode = null;
                    }
                    if (domainCode != null) {
                        accountLines.add(new TextBlock(com.zenrorio.tricoloronline.mobile.R.string.hint_id, domainCode));
                    }
                    // v5e.K0 turns the raw phone into the text shown. When it returns null, the
                    // phone line is left out.
                    String displayedPhone = v5e.K0(phone);
                    if (displayedPhone != null) {
                        accountLines.add(new TextBlock(com.zenrorio.tricoloronline.mobile.R.string.mobile_phone, displayedPhone));
                    }
                } else {
                    accountLines.add(new TextBlock(com.zenrorio.tricoloronline.mobile.R.string.reg_or_auth_text, null));
                }
                List accountItems = CollectionsKt.build(accountLines);
                cards.add(new TitledBlock(com.zenrorio.tricoloronline.mobile.R.string.settings_group_account,
                        com.zenrorio.tricoloronline.mobile.R.drawable.ic_profile, ProfileCardType.Account, accountItems));
                List subscriptionItems = CollectionsKt.listOf(new TextBlock(com.zenrorio.tricoloronline.mobile.R.string.subscription_text_profile, null));
                cards.add(new TitledBlock(com.zenrorio.tricoloronline.mobile.R.string.navigation_subscription,
                        com.zenrorio.tricoloronline.mobile.R.drawable.ic_multimedia, ProfileCardType.Subscriptions, subscriptionItems));
                // All four action cards carry this flag, so every one of them is marked when the
                // user is not authorized.
                boolean requiresAuth = !authorized;
                // Only one of the My Film and purchases cards is added, chosen by the session
                // feature flag.
                if (session.featureFlags.isMyFilmAvailable()) {
                    cards.add(new ActionBlock(com.zenrorio.tricoloronline.mobile.R.string.settings_my_movie,
                            com.zenrorio.tricoloronline.mobile.R.drawable.ic_movie, requiresAuth, ProfileCardType.MyFilm));
                } else {
                    cards.add(new ActionBlock(com.zenrorio.tricoloronline.mobile.R.string.settings_purchases,
                            com.zenrorio.tricoloronline.mobile.R.drawable.ic_profile_shop, requiresAuth, ProfileCardType.MyShop));
                }
                cards.add(new ActionBlock(com.zenrorio.tricoloronline.mobile.R.string.payment_method_title,
                        com.zenrorio.tricoloronline.mobile.R.drawable.ic_profile_payment, requiresAuth, ProfileCardType.PaymentMethods));
                cards.add(new ActionBlock(com.zenrorio.tricoloronline.mobile.R.string.aut_code,
                        com.zenrorio.tricoloronline.mobile.R.drawable.ic_auth_via_code, requiresAuth, ProfileCardType.AuthViaCode));
                cards.add(new ActionBlock(com.zenrorio.tricoloronline.mobile.R.string.settings_activation_code,
                        com.zenrorio.tricoloronline.mobile.R.drawable.ic_menueditor, requiresAuth, ProfileCardType.ActivateCode));
                // The footer items are taken from the session as they are. The list always ends
                // with eight entries in fixed order: account, subscription, film or shop, payment
                // methods, auth by code, activation code, then the two footers.
                cards.add(session.firstFooterItem);
                cards.add(session.secondFooterItem);
                // The authorized flag is stored in the state together with the name and the built
                // card list.
                return new ProfileMainState(name, CollectionsKt.build(cards), authorized);
            }
            case 25: {
                ProfileSupportFragment profileSupportFragment = (ProfileSupportFragment)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                mpa empty = jq1.a;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    boolean cond1 = composer.h(profileSupportFragment);
                    Object back = composer.K();
                    if (cond1 || back == empty) {
                        // The back callback is a popBackStack reference on ColorAndNavHelpers
                        // built with the fragment. It is rebuilt when h reports a change for the
                        // fragment.
                        ObserveLifecycleState reference = new ObserveLifecycleState(0, profileSupportFragment, ColorAndNavHelpers.class, "popBackStack", "popBackStack(Landroidx/fragment/app/Fragment;)Z", 9, 11);
                        composer.f0(reference);
                        back = reference;
                    }
                    Function0 onBack = (Function0)back;
                    boolean cond2 = composer.h(profileSupportFragment);
                    Object second = composer.K();
                    if (cond2 || second == empty) {
                        second = new SupportNavigationAction(profileSupportFragment, 0);
                        composer.f0(second);
                    }
                    Function0 secondAction = (Function0)second;
                    boolean cond3 = composer.h(profileSupportFragment);
                    Object third = composer.K();
                    if (cond3 || third == empty) {
                        third = new SupportNavigationAction(profileSupportFragment, 1);
                        composer.f0(third);
                    }
                    ProfileSupportScreenKt.ProfileSupportScreen(onBack, secondAction, (Function0)third, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                b5a recomposer = (b5a)this.target;
                Set changed = (Set)object;
                fgb snapshot = (fgb)object2;
                Object continuation = null;
                synchronized (recomposer.c) {
                    // Changes are recorded only while the value in u compares at or after Idle.
                    // Otherwise the set is ignored and no continuation is resumed.
                    if (((y4a)recomposer.u.getValue()).compareTo(y4a.Idle) >= 0) {
                        m58 invalidated = recomposer.h;
                        // An hra argument is walked through its backing m58 with the same slot
                        // scan as kind 17, and any other Set is iterated directly. Both paths
                        // apply the same filter.
                        if (changed instanceof hra) {
                            m58 set = ((hra)changed).b;
                            Object[] elements = set.b;
                            long[] metadata = set.a;
                            int lastIndex = metadata.length - 2;
                            // Visit every occupied slot of the hash set, eight slots per metadata word.
                            if (lastIndex >= 0) {
                                int i = 0;
                                while (true) {
                                    long slots = metadata[i];
                                    if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                                        int count = 8 - (~(i - lastIndex) >>> 31);
                                        for (int j = 0; j < count; j++) {
                                            if ((slots & 0xffL) < 128L) {
                                                Object element = elements[(i << 3) + j];
                                                // An element is kept unless it is an snb whose b(1)
                                                // returns false. Every kept element is added to
                                                // recomposer.h.
                                                if (!(element instanceof snb) || ((snb)element).b(1)) {
                                                    invalidated.a(element);
                                                }
                                            }
                                            slots >>= 8;
                                        }
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            for (Object element : changed) {
                                if (element instanceof snb && !((snb)element).b(1)) {
                                    continue;
                                }
                                invalidated.a(element);
                            }
                        }
                        // y() runs inside the lock after all changes are added. Its result, when
                        // not null, is resumed below.
                        continuation = recomposer.y();
                    }
                }
                // The continuation is resumed after the synchronized block ends, so the code it
                // wakes does not run while recomposer.c is held.
                if (continuation != null) {
                    pfa companion = rfa.c;
                    Unit unit = Unit.INSTANCE;
                    ((z21)continuation).resumeWith(unit);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                RutubePlayerFragment _this2 = (RutubePlayerFragment)this.target;
                jm5 composer = (jm5)object;
                int n = (Integer)object2;
                if (composer.N(n & 0x1, (n & 0x3) != 2)) {
                    // Reads playerData from the fragment's view model on each call, so a later
                    // change is picked up. Kind 28 instead renders the data fixed at construction
                    // and skips the N check.
                    ComposeNodes.RutubePlayer(((RutubePlayerViewModel)_this2.viewModelDelegate.getValue()).playerData, composer, 8);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                RutubePlayerData rutubePlayerData = (RutubePlayerData)this.target;
                jm5 composer = (jm5)object;
                ComposeNodes.RutubePlayer(rutubePlayerData, composer, sr.S(9));
                return Unit.INSTANCE;
            }
        }
        // Reached for any kind outside 0 to 28, since every case above returns or throws.
        PopupModel _this = (PopupModel)this.target;
        jm5 composer = (jm5)object;
        int n = (Integer)object2;
        if (composer.N(n & 0x1, (n & 0x3) != 2)) {
            // The message joins the ext_link_alert string and the popup url with one space. The
            // target is cast to PopupModel and then to PopupInfo, so a target that is not a
            // PopupInfo throws here.
            String text = t6.O(com.zenrorio.tricoloronline.mobile.R.string.ext_link_alert, composer) + " " + ((PopupInfo)_this).url;
            long fontSize = sr.y(12);
            long color = ds8.f;
            y7c.b(text, qs0.M(ed6.b(pia.h(qs0.Q(zy7.b, 0.0f, 16.0f, 0.0f, 0.0f, 13), jja.a(3.0f)), ds8.n, x38.d), 8.0f), color, fontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262120);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
