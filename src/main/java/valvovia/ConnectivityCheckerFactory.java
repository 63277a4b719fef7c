/*
 * Singleton function reference that builds a connectivity checker from a Context: it returns a
 * SystemConnectivityChecker when the system ConnectivityManager exists and network-state
 * permission is granted, and FallbackConnectivityChecker.INSTANCE otherwise or if construction
 * throws.
 */
package valvovia;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.net.ConnectivityManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConnectivityCheckerFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * The arguments describe the referenced function for reflection: arity 1, owner
     * ComposeHelpers, its name and its JVM signature.
     */
    public static final ConnectivityCheckerFactory INSTANCE = new ConnectivityCheckerFactory(1, ComposeHelpers.class, "ConnectivityChecker", "ConnectivityChecker(Landroid/content/Context;)Lcoil3/network/ConnectivityChecker;", 1);

    public ConnectivityCheckerFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object p0) {
        Context applicationContext = ((Context) p0).getApplicationContext();
        ConnectivityManager connectivityManager = applicationContext.getSystemService(ConnectivityManager.class);
        // 0 is PackageManager.PERMISSION_GRANTED; the permission is checked against the
        // application context, not the caller's.
        if (connectivityManager != null && ContextCompat.checkSelfPermission(applicationContext, "android.permission.ACCESS_NETWORK_STATE") == 0) {
            try {
                return new SystemConnectivityChecker(connectivityManager);
            } catch (Exception e) {
                // fall back to the default checker
            }
        }
        return FallbackConnectivityChecker.INSTANCE;
    }
}
