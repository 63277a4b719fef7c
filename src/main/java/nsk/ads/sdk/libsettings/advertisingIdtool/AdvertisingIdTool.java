/*
 * Obtains an advertising identifier off the main thread and hands it to a callback.
 * fetchAdvertisingId queues work on a single-thread executor. That work resolves the ID and posts
 * a CueListTask carrying the result to the main looper. postResult is the static route that
 * forwards a result to the callback. The real Google advertising ID is paired with lmt "0"; every
 * fallback device identifier is paired with lmt "1".
 */
package nsk.ads.sdk.libsettings.advertisingIdtool;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueListTask;

public class AdvertisingIdTool {

    /**
     * An ANDROID_ID equal to this constant is rejected, so getDeviceUid moves on to the next
     * fallback.
     */
    static final String BUGGY_ANDROID_ID = "9774d56d682e549c";
    private final Context context;
    private final IAdvertisingId iAdvertisingId;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public AdvertisingIdTool(Context context, IAdvertisingId iAdvertisingId) {
        // Stores the application context rather than the caller's context, so the tool does not
        // hold a shorter-lived one.
        this.context = context.getApplicationContext();
        this.iAdvertisingId = iAdvertisingId;
    }

    public static void postResult(AdvertisingIdTool tool, Advertising advertising) {
        tool.deliverSuccess(advertising);
    }

    public static void fetchInBackground(AdvertisingIdTool tool) {
        tool.fetchAndPost();
    }

    private static String generateRandomAdvertisingId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Any of these cases yields the device UID with lmt "1": Play services unavailable,
     * limit-ad-tracking on, a null ID, or one of the caught exceptions. Only an available,
     * non-null, untracked-limit ID yields (id, "0").
     */
    private static Advertising getAdvertisingId(Context context) {
        if (!isGooglePlayServicesAvailable(context)) {
            return new Advertising(getDeviceUid(context), "1");
        }

        try {
            // This Play services call blocks and throws IllegalStateException on the main thread,
            // which is why the lookup runs on the executor.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

            if (adInfo.isLimitAdTrackingEnabled()) {
                return new Advertising(getDeviceUid(context), "1");
            }

            String id = adInfo.getId();
            if (id == null) {
                return new Advertising(getDeviceUid(context), "1");
            }

            return new Advertising(id, "0");
        } catch (IOException
                 | GooglePlayServicesNotAvailableException
                 | GooglePlayServicesRepairableException
                 | IllegalStateException e) {
            return new Advertising(getDeviceUid(context), "1");
        }
    }

    /**
     * Tries ANDROID_ID first, then Build.FINGERPRINT, and finally a random UUID. The UUID differs
     * on every call, so that last fallback is not stable across fetches.
     */
    private static String getDeviceUid(Context context) {
        try {
            String androidId =
                    Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Rejects null, empty and the known repeated value before accepting ANDROID_ID.
            if (!TextUtils.isEmpty(androidId) && !BUGGY_ANDROID_ID.equals(androidId)) {
                return androidId;
            }
        } catch (Throwable ignored) {
        }

        try {
            String fp = Build.FINGERPRINT;
            if (fp != null && !fp.isEmpty()) {
                return fp;
            }
        } catch (Throwable ignored) {
        }

        return generateRandomAdvertisingId();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other code or any exception counts as
     * unavailable.
     */
    private static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            int resultCode = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
            // 0 means the services are available
            return resultCode == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            return false;
        }
    }

    private void deliverSuccess(Advertising advertising) {
        // With a null callback the result is silently dropped.
        if (iAdvertisingId != null) {
            iAdvertisingId.onSuccess(advertising);
        }
    }

    private void fetchAndPost() {
        Advertising advertising = getAdvertisingId(context);
        // Runs on the executor thread and posts to the main looper's handler, so delivery happens
        // on the main thread.
        mainThreadHandler.post(new CueListTask(1, this, advertising));
    }

    /**
     * Returns immediately; the single-thread executor runs repeated calls one after another in
     * submission order.
     */
    public void fetchAdvertisingId() {
        executor.execute(() -> fetchInBackground(this));
    }

    public interface IAdvertisingId {
        void onSuccess(Advertising data);
    }

    public static final class Advertising {
        private final String advertisingId;
        private final String lmt;

        public Advertising(String advertisingId, String lmt) {
            this.advertisingId = advertisingId;
            this.lmt = lmt;
        }

        public String advertisingId() {
            return advertisingId;
        }

        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof Advertising)) return false;
            Advertising other = (Advertising) o;
            // Compares both fields null-safely, so two instances with null IDs and equal lmt are
            // equal.
            return Objects.equals(this.advertisingId, other.advertisingId) &&
                    Objects.equals(this.lmt, other.lmt);
        }

        @Override
        public final int hashCode() {
            // Null fields hash to 0; for example, (null, null) hashes to 0.
            return 31 * Objects.hashCode(advertisingId) + Objects.hashCode(lmt);
        }

        public String lmt() {
            return lmt;
        }

        @Override
        public final String toString() {
            // Pairs the split names with the fields array by index, producing for example
            // "Advertising[advertisingId=abc, lmt=0]".
            String[] fieldNames;
            Object[] fields = new Object[]{advertisingId, lmt};

            String names = "advertisingId;lmt";
            if (names.length() == 0) fieldNames = new String[0];
            else fieldNames = names.split(";");

            StringBuilder sb = new StringBuilder(Advertising.class.getSimpleName());
            sb.append("[");

            for (int i = 0; i < fieldNames.length; i++) {
                sb.append(fieldNames[i]);
                sb.append("=");
                sb.append(fields[i]);
                if (i != fieldNames.length - 1) sb.append(", ");
            }

            sb.append("]");
            return sb.toString();
        }
    }
}
