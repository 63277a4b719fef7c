/*
 * Holds a shared AuthClientKey built with 0 and creates Scope objects for profile and email.
 */
package valvovia;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeConstants {
    public static final AuthClientKey DEFAULT_CLIENT = new AuthClientKey(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
