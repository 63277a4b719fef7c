/*
 * Bundles up to four captured objects into a two-argument function. Most variants are Compose
 * render steps that take a Composer and an Integer of changed flags and return Unit. Each
 * constructor fixes which fields hold what and which variant invoke runs, except the first, which
 * takes the variant as an argument. Variant 8 instead forwards a token-check result, user info and
 * message, to SsoAuth. invoke reads the fields back in the slot order the matching constructor
 * used, so constructor and case must stay in step.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import com.zenrorio.shieldauthlib.CheckToken;
import com.zenrorio.shieldauthlib.ShieldMessage;
import com.zenrorio.shieldauthlib.UserInfoExtended;
import com.zenrorio.shieldauthlib.sso.SsoAuth;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TokenAuthFunction implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The variant is passed in, so this constructor serves every case that reads first, fourth,
     * second and third in this layout.
     */
    public TokenAuthFunction(AdSessionHost adSessionHost, HostContext hostContext, Object obj, Object obj2, int i, int i2) {
        this.variant = i2;
        this.first = adSessionHost;
        this.fourth = hostContext;
        this.second = obj;
        this.third = obj2;
    }

    /**
     * Variant 8: invoke's two arguments are then the UserInfoExtended and the ShieldMessage, not a
     * Composer and flags.
     */
    public TokenAuthFunction(CheckToken checkToken, String str, String str2, Function2 function2) {
        this.variant = 8;
        this.first = str;
        this.second = checkToken;
        this.third = str2;
        this.fourth = function2;
    }

    public TokenAuthFunction(HostContext hostContext, Function1 function1, String str, String str2, int i) {
        this.variant = 5;
        this.fourth = hostContext;
        this.first = function1;
        this.second = str;
        this.third = str2;
    }

    public TokenAuthFunction(Function0 function0, Function1 function1, Function0 function02, Function0 function03, int i) {
        this.variant = 4;
        this.second = function0;
        this.first = function1;
        this.third = function02;
        this.fourth = function03;
    }

    public TokenAuthFunction(HostContext hostContext, BooleanState booleanState, ContentSlot contentSlot, ActionSlot actionSlot) {
        this.variant = 1;
        this.fourth = hostContext;
        this.first = booleanState;
        this.second = contentSlot;
        this.third = actionSlot;
    }

    public TokenAuthFunction(RequestRunner requestRunner, Function0 function0, Function1 function1, Function1 function12, int i) {
        this.variant = 6;
        this.third = requestRunner;
        this.fourth = function0;
        this.first = function1;
        this.second = function12;
    }

    public TokenAuthFunction(LegalTextSource legalTextSource, LegalTextType legalTextType, Function1 function1, Function0 function0, int i) {
        this.variant = 3;
        this.second = legalTextSource;
        this.third = legalTextType;
        this.first = function1;
        this.fourth = function0;
    }

    public TokenAuthFunction(ControlsState controlsState, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.variant = 7;
        this.first = controlsState;
        this.second = function0;
        this.third = function02;
        this.fourth = function03;
    }

    /**
     * In the render cases the Integer argument is only null-checked; the flags passed on come from
     * updateChangedFlags with a fixed constant per case.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = BitUtils.updateChangedFlags(3073);
                Function1 function1 = (Function1) this.first;
                MapUtils.render(function1, (HostContext) this.fourth, (Function1) this.second, (Function1) this.third, composer, changed);
                return Unit.INSTANCE;
            case 1:
                // Bit 0 of the flags forces execution, and when bits 0–1 equal 2 the inputs are
                // unchanged, so the group may be skipped.
                int intValue = ((Integer) obj2).intValue();
                if (((Composer) obj).shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Composer composer2 = (Composer) obj;
                    Object remembered = composer2.rememberedValue();
                    BrandConverter brandConverter = ComposerConstants.EMPTY;
                    // The EMPTY sentinel marks an empty slot, so the state function is built on
                    // the first composition only and reused afterwards.
                    if (remembered == brandConverter) {
                        remembered = new StateFunction((BooleanState) this.first, 1);
                        composer2.updateRememberedValue(remembered);
                    }
                    HostContext modifier = ModifierExtensions.withHandler((HostContext) this.fourth, (Function1) remembered);
                    LayoutPolicy policy = BoxLayouts.policy(AutofillTypes.DEFAULT, true);
                    int hashCode = Long.hashCode(composer2.compoundKeyHash);
                    PersistentMap locals = composer2.currentLocals();
                    HostContext materialized = DepthComparator.materialize(composer2, modifier);
                    NodeFactories.COMPANION.getClass();
                    // A node is created while inserting and reused on recomposition. Measure
                    // policy, locals, key hash and modifier must be set on it before the content
                    // runs.
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(AutofillHost.NODE_FACTORY);
                    } else {
                        composer2.useNode();
                    }
                    BaseEvent.set(policy, Listeners.MEASURE_POLICY, composer2);
                    BaseEvent.set(locals, Listeners.LOCALS, composer2);
                    BaseEvent.set(hashCode, Listeners.KEY_HASH, composer2);
                    BaseEvent.applyKeyHash(composer2);
                    BaseEvent.set(materialized, Listeners.MODIFIER, composer2);
                    ((ContentSlot) this.second).invoke(composer2, 0);
                    // The action callback is remembered in the next slot in the same way; the slot
                    // order must stay fixed between compositions.
                    Object callback = composer2.rememberedValue();
                    if (callback == brandConverter) {
                        callback = new StateCallback((BooleanState) this.first, 1);
                        composer2.updateRememberedValue(callback);
                    }
                    ((ActionSlot) this.third).render((Function0) callback, composer2, 6);
                    // Closes the node opened by startReusableNode; every path through this branch
                    // must reach it.
                    composer2.endNode(true);
                } else {
                    ((Composer) obj).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                Function0 function0 = (Function0) this.first;
                HostContext hostContext = (HostContext) this.fourth;
                TreeItem treeItem = (TreeItem) this.second;
                ItemState itemState = (ItemState) this.third;
                BaseEvent.render(function0, hostContext, treeItem, itemState, composer3, BitUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                LegalTextViews.render((LegalTextSource) this.second, (LegalTextType) this.third, (Function1) this.first, (Function0) this.fourth, composer4, BitUtils.updateChangedFlags(9));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                UiUtils.render((Function0) this.second, (Function1) this.first, (Function0) this.third, (Function0) this.fourth, composer5, BitUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).getClass();
                InputViews.render((HostContext) this.fourth, (Function1) this.first, (String) this.second, (String) this.third, composer6, BitUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                DepthComparator.render((RequestRunner) this.third, (Function0) this.fourth, (Function1) this.first, (Function1) this.second, composer7, BitUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).getClass();
                BitUtils.renderControls((ControlsState) this.first, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer8, BitUtils.updateChangedFlags(9));
                return Unit.INSTANCE;
            default:
                return SsoAuth.onCheckTokenResult((String) this.first, (CheckToken) this.second, (String) this.third, (Function2) this.fourth, (UserInfoExtended) obj, (ShieldMessage) obj2);
        }
    }
}
