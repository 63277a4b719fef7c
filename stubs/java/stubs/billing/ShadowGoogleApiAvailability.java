/*
 * STAND-IN (not part of the app): Google Play services on the device, which Robolectric's device
 * lacks (the real check looks for the installed, Google-signed services app). GoogleApiAvailability
 * answers that they are there (SUCCESS), as on a phone with Google Play, like the Play store of
 * PlayStoreStandIn; it passes no purchase check. GoogleApiAvailabilityLight, which other code asks,
 * keeps its own answer. Active through src/test/resources/robolectric.properties.
 */
package stubs.billing;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
