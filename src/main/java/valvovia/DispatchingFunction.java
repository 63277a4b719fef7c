/*
 * A Kotlin function reference whose three-argument invoke does different work depending on
 * variant. Variant 0 starts a drag from the receiver view. Variant 2 forwards to a Function2
 * receiver. The others navigate from a fragment receiver to subscription details, each with its
 * own action type. The receiver's type must match the variant, or the cast throws
 * ClassCastException.
 */
package valvovia;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.reflect.KProperty;

import android.content.res.Resources;
import android.view.View;

import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription.HomePageSubscriptionFeedFragment;
import com.zenrorio.phoenix.ui.screen.subscriptions.list.SubscriptionsListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchingFunction extends FunctionReferenceImpl implements ScrollableContentInvoker {
    /**
     * Picks which branch invoke runs; any value other than 0 to 3 takes the default branch.
     */
    public final int variant;

    public DispatchingFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
        super(arity, receiver, owner, name, signature, flags);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Object result;
        switch (this.variant) {
            case 0:
                result = null;
                // Variant 0 acts only on a null first argument. Otherwise it throws
                // IllegalStateException.
                if (first == null) {
                    // The second argument arrives as a SizeValue, and its packed long is passed on
                    // to the shadow source.
                    long size = ((SizeValue) second).packedValue;
                    Function1 function1 = (Function1) third;
                    View targetView = (AutofillTargetView) this.receiver;
                    Resources resources = targetView.getContext().getResources();
                    // Builds a density scope from the view's display density and font scale, so
                    // the drag shadow is drawn in the view's own units.
                    DensityImpl densityScope = new DensityImpl(resources.getDisplayMetrics().density, resources.getConfiguration().fontScale);
                    result = DragAndDropStarter.INSTANCE.startDrag(targetView, null, new DragShadowSource(densityScope, size, function1));
                } else {
                    throw new IllegalStateException();
                }
                return result;
            case 1:
                // Variants 1, 3 and the default all take a category id, a category name and
                // subscription details.
                String categoryId = (String) first;
                String categoryName = (String) second;
                FullSubscriptionDetails details = (FullSubscriptionDetails) third;
                // Throws NullPointerException on a null id or name before any navigation happens.
                categoryId.getClass();
                categoryName.getClass();
                BaseMainFragment baseMainFragment = (BaseMainFragment) this.receiver;
                KProperty[] bindingProperties = BaseMainFragment.viewBindingDelegates;
                baseMainFragment.getClass();
                // The action takes the name before the id, which is the reverse of the argument
                // order.
                ColorAndNavHelpers.navigateFromArgs(baseMainFragment, new ToSubscriptionDetailsAction(categoryName, categoryId, details));
                return Unit.INSTANCE;
            case 2:
                Continuation continuation = (Continuation) third;
                // Calls the receiver with the first two arguments only and returns what it
                // returns, via the break and the final return.
                result = ((Function2) this.receiver).invoke(first, second);
                break;
            case 3:
                String categoryId2 = (String) first;
                String categoryName2 = (String) second;
                FullSubscriptionDetails fullSubscriptionDetails = (FullSubscriptionDetails) third;
                categoryId2.getClass();
                categoryName2.getClass();
                HomePageSubscriptionFeedFragment homePageSubscriptionFeedFragment = (HomePageSubscriptionFeedFragment) this.receiver;
                KProperty[] homePageProperties = HomePageSubscriptionFeedFragment.propertyRefs;
                homePageSubscriptionFeedFragment.getClass();
                // Same as variant 1, but navigates from the home-page subscription feed with its
                // own action type.
                ColorAndNavHelpers.navigateFromArgs(homePageSubscriptionFeedFragment, new ActionToSubscriptionDetailsFragment(categoryName2, categoryId2, fullSubscriptionDetails));
                return Unit.INSTANCE;
            default:
                String categoryId3 = (String) first;
                String categoryName3 = (String) second;
                FullSubscriptionDetails fullSubscriptionDetails2 = (FullSubscriptionDetails) third;
                categoryId3.getClass();
                categoryName3.getClass();
                SubscriptionsListFragment subscriptionsListFragment = (SubscriptionsListFragment) this.receiver;
                KProperty[] listProperties = SubscriptionsListFragment.VIEW_BINDING_PROPERTIES;
                subscriptionsListFragment.getClass();
                // Same as variant 1, but navigates from the subscriptions list with its own action
                // type.
                ColorAndNavHelpers.navigateFromArgs(subscriptionsListFragment, new SubscriptionsListToDetailsAction(categoryName3, categoryId3, fullSubscriptionDetails2));
                return Unit.INSTANCE;
        }
        return result;
    }
}
