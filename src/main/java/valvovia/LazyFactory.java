/*
 * A Function0 that builds one of two objects for a navigation owner, chosen by the int given to
 * the constructor.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
    public final int type;
    public final NavigationOwner owner;

    public LazyFactory(NavigationOwner navigationOwner, int i) {
        this.type = i;
        this.owner = navigationOwner;
    }

    @Override
    public final Object invoke() {
        NavigationOwner navigationOwner = this.owner;
        switch (this.type) {
            case 0:
                EmptyState emptyState = new EmptyState();
                // The new EmptyState is registered with the owner's navigation event dispatcher
                // before it is returned, so the caller gets an instance that is already
                // registered.
                navigationOwner.getNavigationEventDispatcher().register(emptyState);
                return emptyState;
            default:
                // Any type other than 0 yields a BackPressHandler, so unknown values fall here and
                // never fail.
                return new BackPressHandler(new com.appsflyer.a(navigationOwner, 24));
        }
    }
}
