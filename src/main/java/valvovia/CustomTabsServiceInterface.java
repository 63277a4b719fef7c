/*
 * Binder interface whose descriptor becomes android.support.customtabs.ICustomTabsService once
 * dollar signs become dots.
 */
package valvovia;

import android.os.IInterface;

public interface CustomTabsServiceInterface extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');
}
