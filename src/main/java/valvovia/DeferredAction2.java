/*
 * Deferred Compose call that re-runs one of eight rendering functions when it is invoked with a
 * Composer. Each constructor stores four arguments in the fields first to fourth, plus flags and a
 * kind. invoke uses kind to choose the function, casts the stored fields to that function's
 * parameter types and passes a value derived from flags. The cast types must match what the
 * constructor stored, otherwise invoke throws ClassCastException.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredAction2 implements Function2 {
    /**
     * Chooses the branch in invoke: values 0 to 6 each have their own case, and any other value
     * falls through to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * Sets up kind 6. The string goes into fourth and the callback into first, which is the slot
     * order case 6 reads.
     */
    public DeferredAction2(String str, Frame frame, InsetsData insetsData, Function0 function0, int flags) {
        this.kind = 6;
        this.fourth = str;
        this.second = frame;
        this.third = insetsData;
        this.first = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second invoke parameter is never read; every branch returns Unit.INSTANCE.
        Object fourth = this.fourth;
        Object first = this.first;
        int kind = this.kind;
        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        switch (kind) {
            case 0:
                // For kind 0, first must be a Function0, fourth a HostContext, second a
                // ScreenState and third a ContentSlot. The constructor that takes a HostContext in
                // the fourth position provides this layout when it is called with kind 0.
                PanelContent.show((Function0) first, (HostContext) fourth, (ScreenState) second, (ContentSlot) third, (Composer) composer, BitUtils.interleaveBits(flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((ContentSlot) third).invoke(first, fourth, second, (Composer) composer, BitUtils.interleaveBits(flags) | 1);
                return Unit.INSTANCE;
            case 2:
                // first is unboxed as a Boolean. Only fourth is passed on uncast.
                UiUtils.showDialog((Boolean) first, fourth, (LifecycleOwner) second, (Function1) third, (Composer) composer, BitUtils.interleaveBits(flags | 1));
                return Unit.INSTANCE;
            case 3:
                SettingsSection.render((SettingsData) first, (SettingsState) fourth, (SettingsActions) second, (ContentSlot) third, (Composer) composer, BitUtils.interleaveBits(flags | 1));
                return Unit.INSTANCE;
            case 4:
                ChannelFactory.createPage((Function1) first, (OnBoardingPage) second, (ModifierSpec) third, (HostContext) fourth, (Composer) composer, BitUtils.interleaveBits(flags | 1));
                return Unit.INSTANCE;
            case 5:
                ChannelUtils.OnboardingPager((Function1) first, (Function1) fourth, (OnBoardingConfigState) second, (ThemeColors) third, (Composer) composer, BitUtils.interleaveBits(flags | 1));
                return Unit.INSTANCE;
            case 6:
                TitleSection.render((String) fourth, (Frame) second, (InsetsData) third, (Function0) first, (Composer) composer, BitUtils.interleaveBits(flags | 1));
                return Unit.INSTANCE;
            // Any kind outside 0 to 6 ends up here; it expects two strings, a Marker15 and a
            // HostContext.
            default:
                SampleSizeCalculator.showItem((String) first, (String) second, (Marker15) third, (HostContext) fourth, (Composer) composer, BitUtils.interleaveBits(flags | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor that takes the branch number explicitly and stores the HostContext in
     * fourth.
     */
    public DeferredAction2(Object first, Object second, Object third, HostContext hostContext, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = hostContext;
        this.flags = flags;
    }

    /**
     * Also takes the kind explicitly, but stores the AdSessionHost in third and the second
     * argument in fourth. Its argument order is therefore not the same as the constructor above.
     */
    public DeferredAction2(Object first, Object fourth, Object second, AdSessionHost adSessionHost, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = adSessionHost;
        this.flags = flags;
    }

    /**
     * Sets up kind 5: the two callbacks go into first and fourth, as case 5 reads them.
     */
    public DeferredAction2(Function1 function1, Function1 function12, OnBoardingConfigState onBoardingConfigState, ThemeColors themeColors, int flags) {
        this.kind = 5;
        this.first = function1;
        this.fourth = function12;
        this.second = onBoardingConfigState;
        this.third = themeColors;
        this.flags = flags;
    }

    /**
     * Sets up kind 1: the slot to call goes into third, and the three values passed to it go into
     * first, fourth and second.
     */
    public DeferredAction2(ContentSlot contentSlot, Object first, Object fourth, Object second, int flags) {
        this.kind = 1;
        this.third = contentSlot;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.flags = flags;
    }
}
