/*
 * STAND-IN (not part of the app): Google Play's billing service, a device service that Robolectric
 * lacks. BillingClient.newBuilder(..).build() gives this client (ShadowBillingClientBuilder, made
 * active by src/test/resources/robolectric.properties), so the app's own billing code runs on the
 * real library's API.
 *
 * Plain behaviour: it connects and answers unpaid: nothing is owned and Play offers no product, so
 * a purchase flow cannot be launched and every purchase check stays in force. Only a test's own
 * call to buy() makes a purchase exist (bought, not yet acknowledged); acknowledging and consuming
 * then change it as Play would.
 */
package stubs.billing;

import android.app.Activity;
import com.android.billingclient.api.*;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreStandIn extends BillingClient {
    /** The purchases the device's account owns, by token, with their product type. */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static final Map<String, String> types = new LinkedHashMap<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    PlayStoreStandIn(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's own purchase of [productId] ("inapp" or "subs"): bought, not acknowledged. */
    public static synchronized Purchase buy(String productId, String productType) {
        try {
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject().put("orderId", "GPA." + token).put("productId", productId)
                    .put("purchaseToken", token).put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis())
                    .put("acknowledged", false);
            owned.put(token, json);
            types.put(token, productType);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The owned purchase of [token] as Play has it now, or null. */
    public static synchronized Purchase purchase(String token) {
        JSONObject json = owned.get(token);
        try {
            return json == null ? null : new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to an account that owns nothing. */
    public static synchronized void reset() {
        owned.clear();
        types.clear();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Override public int getConnectionState() { return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED; }
    @Override public boolean isReady() { return ready; }
    @Override public void endConnection() { ready = false; }

    @Override public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.OK); }

    @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        synchronized (PlayStoreStandIn.class) {
            // The params' product type (the library gives it no public getter).
            String type = params.zza();
            for (String token : owned.keySet()) if (type.equals(types.get(token))) list.add(purchase(token));
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list);
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        synchronized (PlayStoreStandIn.class) {
            JSONObject json = owned.get(params.getPurchaseToken());
            if (json != null) {
                try { json.put("acknowledged", true); } catch (JSONException e) { throw new IllegalStateException(e); }
                code = BillingResponseCode.OK;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(result(code));
    }

    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean had;
        synchronized (PlayStoreStandIn.class) {
            had = owned.remove(params.getPurchaseToken()) != null;
            types.remove(params.getPurchaseToken());
        }
        responseListener.onConsumeResponse(result(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    /** Play offers no product here. */
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(new ArrayList<>(), new ArrayList<>()));
    }

    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return result(BillingResponseCode.ITEM_UNAVAILABLE); }

    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }
    @Override public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams p, BillingProgramReportingDetailsListener l) { }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }
    @Override public void isBillingProgramAvailableAsync(int program, BillingProgramAvailabilityListener l) { }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
    @Override public void launchExternalLink(Activity a, LaunchExternalLinkParams p, LaunchExternalLinkResponseListener l) { }
}
