/*
 * Draws one onboarding list entry. It turns the boxed item, index, composer and flag arguments
 * into an updated flag value, then either runs the body or takes the else path through composer.Q.
 * The body picks a page from states.pages by index and pushes policy, locals, key hash and host
 * through BaseEvent. It then passes onEnter and onExit to TypeFactory.show along with the
 * predicate's answer for this index, and hands the item and page to renderer.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class WorkSpecContent implements QuadFunction {
    public final OnboardingConfig states;
    public final ContentSlot renderer;
    public final Function0 onEnter;
    public final Function0 onExit;
    public final Function1 predicate;
    public final DeferredDensity scope;

    public WorkSpecContent(OnboardingConfig states, Function0 onEnter, Function0 onExit, Function1 predicate, DeferredDensity scope, ContentSlot renderer) {
        this.states = states;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.predicate = predicate;
        this.scope = scope;
        this.renderer = renderer;
    }

    @Override
    public final Object apply(Object item, Object index, Object composerArg, Object changedArg) {
        ListItem listItem = (ListItem) item;
        int intValue = ((Integer) index).intValue();
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // Work out which arguments changed before deciding whether to run the body.
        int i;
        // When neither bit of 6 is set, bit 8 picks which composer check runs on the item, and its
        // answer ORs in 4 or 2. The block below does the same for the index with 32 or 16. For
        // example, with changed 0, a true item check and a false index check, i becomes 4 | 16 =
        // 20.
        if ((changed & 6) == 0) {
            i = (((changed & 8) == 0 ? composer.f(listItem) : composer.h(listItem)) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if ((changed & 48) == 0) {
            i |= composer.d(intValue) ? 32 : 16;
        }
        // For i = 20, i & 147 is 16, which is not 146, so the second argument is true.
        if (composer.N(i & 1, (i & 147) != 146)) {
            // intValue serves both as the position in states.pages and as the predicate's
            // argument.
            OnBoardingPage onBoardingPage = (OnBoardingPage) this.states.pages.get(intValue);
            LayoutPolicy policy = StateFactory.policyFor(AutofillTypes.defaultType, false);
            int keyHash = Long.hashCode(composer.T);
            LocalValueMap locals = composer.l();
            HostContext host = DepthComparator.resolve(composer, LocalProviders.instance);
            Holder.instance.getClass();
            composer.Y();
            if (composer.S) {
                composer.k(AutofillHost.factory);
            } else {
                composer.i0();
            }
            BaseEvent.update(policy, Listeners.viewState, composer);
            BaseEvent.update(locals, Listeners.locals, composer);
            BaseEvent.update(keyHash, Listeners.key, composer);
            BaseEvent.prepare(composer);
            BaseEvent.update(host, Listeners.host, composer);
            boolean booleanValue = ((Boolean) this.predicate.invoke(Integer.valueOf(intValue))).booleanValue();
            TypeFactory.show(this.onEnter, this.onExit, booleanValue, this.scope, composer, 0);
            // Only the bits of 14 in i are passed on, so for i = 20 the renderer receives 4.
            this.renderer.apply(listItem, onBoardingPage, composer, Integer.valueOf(i & 14));
            composer.p(true);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
