/*
 * A Kotlin function object that performs one of four screen actions, chosen by id, using two
 * stored objects and a flag whose meaning differs per action. Id 0 registers a carousel observer,
 * id 1 sets page scroll semantics actions, id 2 fills dialog button settings, and any other id
 * logs and opens a subscription category screen. The two extra constructors fix ids 1 and 0.
 */
package valvovia;

import kotlin.reflect.KProperty;

import android.view.View;

import com.zenrorio.phoenix.ui.screen.offers.SubscriptionContentCategoryActivity;
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountFragment;
import com.zenrorio.phoenix.ui.screen.subscriptions.details.SubscriptionDetailsFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenActionFunction implements Function1 {
    public final int id;
    public final Object second;
    /**
     * Read as the carousel flag for id 0, horizontal versus vertical paging for id 1, dialog
     * dismissibility for id 2, and the inverse of a category screen argument otherwise.
     */
    public final boolean subscribed;
    public final Object third;

    public ScreenActionFunction(int id, Object second, Object third, boolean subscribed) {
        this.id = id;
        this.second = second;
        this.third = third;
        this.subscribed = subscribed;
    }

    @Override
    public final Object invoke(Object arg) {
        int id = this.id;
        boolean subscribed = this.subscribed;
        Object third = this.third;
        Object second = this.second;
        switch (id) {
            case 0:
                CarouselController controller = (CarouselController) second;
                List list = (List) third;
                DisposableScope scope = (DisposableScope) arg;
                // The new observer is added to the controller's registry, and the returned
                // registration holds both controller and observer.
                CarouselObserver observer = new CarouselObserver(list, controller, subscribed);
                ((ObserverRegistry) controller.state.observerRegistry).add(observer);
                return new ObserverRegistration(1, controller, observer);
            case 1:
                ScrollState scrollState = (ScrollState) second;
                ScopeHandle scopeHandle = (ScopeHandle) third;
                SemanticsReceiver receiver = (SemanticsReceiver) arg;
                KProperty[] semanticsProperties = SemanticsKeys.delegatedProperties;
                // True sets page-left and page-right actions (directions 0 and 1); false sets
                // page-up and page-down (2 and 3), all sharing the same scroll state and scope.
                if (subscribed) {
                    receiver.set(PageActions.pageLeftKey, new LabeledAction(null, new PageScrollAction(scrollState, scopeHandle, 0)));
                    receiver.set(PageActions.pageRightKey, new LabeledAction(null, new PageScrollAction(scrollState, scopeHandle, 1)));
                } else {
                    receiver.set(PageActions.pageUpKey, new LabeledAction(null, new PageScrollAction(scrollState, scopeHandle, 2)));
                    receiver.set(PageActions.pageDownKey, new LabeledAction(null, new PageScrollAction(scrollState, scopeHandle, 3)));
                }
                return Unit.INSTANCE;
            case 2:
                String str = (String) second;
                ProfileAccountFragment profileAccountFragment = (ProfileAccountFragment) third;
                DialogModel dialogModel = (DialogModel) arg;
                KProperty[] profileProperties = ProfileAccountFragment.delegatedProperties;
                // A null label falls back to the localized OK string from the fragment's
                // resources.
                if (str == null) {
                    str = profileAccountFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.action_ok);
                }
                dialogModel.positiveText = str;
                // The boolean decides whether the dialog can be dismissed.
                dialogModel.dismissible = subscribed;
                return Unit.INSTANCE;
            default:
                SubscriptionDetailsFragment subscriptionDetailsFragment = (SubscriptionDetailsFragment) second;
                SubscriptionDetails subscriptionDetails = (SubscriptionDetails) third;
                View view = (View) arg;
                KProperty[] detailsProperties = SubscriptionDetailsFragment.delegatedProperties;
                // getClass throws NullPointerException for a null view, before anything is logged
                // or opened.
                view.getClass();
                subscriptionDetailsFragment.getAnalytics().logOpenCategory(subscriptionDetails.productId);
                // The fourth screen argument is the negation, so a true flag passes false.
                CategoryScreenArgs screenArgs = new CategoryScreenArgs(subscriptionDetails.name, subscriptionDetails.productId, false, !subscribed);
                int entryPointId = SubscriptionContentCategoryActivity.entryPointId;
                MapUtils.openScreen(subscriptionDetailsFragment, screenArgs, subscriptionDetailsFragment.screenLauncher);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes id 1: the flag, then the scroll state and scope handle.
     */
    public ScreenActionFunction(boolean subscribed, ScrollState scrollState, ScopeHandle scopeHandle) {
        this.id = 1;
        this.subscribed = subscribed;
        this.second = scrollState;
        this.third = scopeHandle;
    }

    /**
     * Fixes id 0; the list is stored as third and the controller as second, the reverse of the
     * parameter order.
     */
    public ScreenActionFunction(List list, CarouselController controller, boolean subscribed) {
        this.id = 0;
        this.second = controller;
        this.subscribed = subscribed;
        this.third = list;
    }
}
