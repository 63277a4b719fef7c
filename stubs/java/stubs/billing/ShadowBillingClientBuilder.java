/*
 * STAND-IN (not part of the app): makes BillingClient.Builder build the Google Play stand-in
 * (PlayStoreStandIn) with the purchases listener the app set. Active through
 * src/test/resources/robolectric.properties (shadows, instrumentedPackages).
 */
package stubs.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowBillingClientBuilder {
    @RealObject private BillingClient.Builder real;
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return real;
    }

    @Implementation
    protected BillingClient build() {
        return new PlayStoreStandIn(listener);
    }
}
