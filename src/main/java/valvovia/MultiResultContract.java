/*
 * Activity result contract that serves several launch shapes chosen by type. Type 0 requests
 * runtime permissions, 1 passes an Intent through, 2 and 5 launch an IntentSenderRequest, 3 opens
 * authentication, 4 opens account deletion, and any other value opens logout. createIntent builds
 * the launch Intent. getSynchronousResult lets the permission case finish without launching.
 * parseResult turns the returned code and Intent into that shape's result. Each branch casts input
 * unchecked, so callers must pass the input type that matches the type chosen at construction.
 */
package valvovia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.FragmentManager;

import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity;
import com.zenrorio.phoenix.ui.screen.authentication.LogoutActivity;
import com.zenrorio.phoenix.ui.screen.profile.account.deleting.DeletingAccountActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class MultiResultContract extends ActivityResultContract<Object, Object> {
    public final int type;

    public MultiResultContract(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (this.type) {
            case 0:
                // The permission names go into the PERMISSIONS extra of the request-permissions
                // action.
                String[] permissions = (String[]) input;
                Intent putExtra = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
                return putExtra;
            case 1:
                // Type 1 launches the caller's Intent unchanged.
                return (Intent) input;
            case 2:
                IntentSenderRequest request = (IntentSenderRequest) input;
                Intent putExtra2 = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request);
                return putExtra2;
            case 3:
                ParcelableBoolean args = (ParcelableBoolean) input;
                Intent putExtra3 = new Intent(context, AuthenticationActivity.class).putExtra("args", args);
                return putExtra3;
            case 4:
                return new Intent(context, DeletingAccountActivity.class);
            case 5:
                IntentSenderRequest intentSenderRequest = (IntentSenderRequest) input;
                Intent intent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent intent2 = intentSenderRequest.getFillInIntent();
                if (intent2 != null) {
                    // An activity-options bundle found on the fill-in intent is moved onto the
                    // outer launch intent and removed from the fill-in intent.
                    Bundle bundleExtra = intent2.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (bundleExtra != null) {
                        intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", bundleExtra);
                        intent2.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // When the fill-in intent carries the fragment options flag, the request
                        // is rebuilt with the same sender, flags mask and flag values but with no
                        // fill-in intent.
                        if (intent2.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            IntentSender intentSender = intentSenderRequest.getIntentSender();
                            Objects.requireNonNull(intentSender);
                            intentSenderRequest = new IntentSenderRequest(intentSender, null, intentSenderRequest.getFlagsMask(), intentSenderRequest.getFlagsValues());
                        }
                    }
                }
                // The request, rebuilt or not, is stored under the same extra key that type 2
                // uses.
                intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest);
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    intent.toString();
                }
                return intent;
            default:
                // Any type outside 0 to 5 is treated as logout, so input must be a LogoutArgs,
                // which is stored under "ARGS_KEY".
                LogoutArgs resultEvent = (LogoutArgs) input;
                Intent putExtra4 = new Intent(context, LogoutActivity.class).putExtra("ARGS_KEY", resultEvent);
                return putExtra4;
        }
    }

    @Override
    public ActivityResultContract.SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        switch (this.type) {
            case 0:
                String[] permissions = (String[]) input;
                // An empty permission array completes at once with an empty map and launches
                // nothing.
                if (permissions.length == 0) {
                    return new ActivityResultContract.SynchronousResult<>(Objects.requireNonNull(MapsKt.emptyMap()));
                }
                for (String str : permissions) {
                    // A single permission that is not granted returns null, so the real permission
                    // request is launched.
                    if (ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                }
                // Capacity comes from mapCapacity with a floor of 16. For example, 3 permissions
                // yield a capacity below 16, so 16 is used.
                int capacity = MapsKt.mapCapacity(permissions.length);
                if (capacity < 16) {
                    capacity = 16;
                }
                Map linkedHashMap = new LinkedHashMap<>(capacity);
                for (String str2 : permissions) {
                    // Every permission here is already granted, so each maps to TRUE, and
                    // LinkedHashMap keeps the request order.
                    linkedHashMap.put(str2, Boolean.TRUE);
                }
                return new ActivityResultContract.SynchronousResult<>(linkedHashMap);
            default:
                // Types other than 0 defer to the base contract's behaviour.
                return super.getSynchronousResult(context, input);
        }
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        Object parcelable;
        switch (this.type) {
            case 0:
                // A result that is not OK, or a missing intent, gives an empty map, so a cancelled
                // request reports no entries rather than false values.
                if (resultCode != Activity.RESULT_OK) {
                    return MapsKt.emptyMap();
                }
                if (intent == null) {
                    return MapsKt.emptyMap();
                }
                String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                // Both arrays must be present. Grant codes become booleans and are paired with
                // names by position. Zip stops at the shorter list, so 3 names and 2 codes give 2
                // entries.
                if (intArrayExtra != null && stringArrayExtra != null) {
                    ArrayList arrayList = new ArrayList<>(intArrayExtra.length);
                    for (int i : intArrayExtra) {
                        arrayList.add(Boolean.valueOf(i == PackageManager.PERMISSION_GRANTED));
                    }
                    return MapsKt.toMap(CollectionsKt.zip(ArraysKt.asList(stringArrayExtra), arrayList));
                }
                return MapsKt.emptyMap();
            case 1:
                // Types 1, 2 and 5 wrap the result code and intent without looking inside them.
                return new ActivityResult(resultCode, intent);
            case 2:
                return new ActivityResult(resultCode, intent);
            case 3:
                // With no intent, AuthResult.Error is returned. Otherwise the "result" extra
                // must be present or requireNonNull throws.
                if (intent == null) {
                    String tag = AuthenticationActivity.TAG;
                    parcelable = AuthResult.Error;
                } else {
                    Serializable serializable = IntentCompat.getSerializableExtra(intent, "result", AuthResult.class);
                    Objects.requireNonNull(serializable);
                    parcelable = (AuthResult) serializable;
                }
                return parcelable;
            case 4:
                // With no intent, DeletingResult.Error is returned. Otherwise the "result" extra
                // is required.
                if (intent == null) {
                    int stabilityFlags = DeletingAccountActivity.STABILITY_FLAGS;
                    parcelable = DeletingResult.Error;
                } else {
                    Serializable serializable = IntentCompat.getSerializableExtra(intent, "result", DeletingResult.class);
                    Objects.requireNonNull(serializable);
                    parcelable = (DeletingResult) serializable;
                }
                return parcelable;
            case 5:
                return new ActivityResult(resultCode, intent);
            default:
                // Logout with no intent yields LogoutCompleted(false). Otherwise the "result"
                // parcelable extra is required, and requireNonNull throws if it is absent.
                if (intent == null) {
                    int stabilityFlags = LogoutActivity.STABILITY_FLAGS;
                    return new LogoutCompleted(false);
                }
                Parcelable result = (Parcelable) IntentCompat.getParcelableExtra(intent, "result", LogoutResult.class);
                Objects.requireNonNull(result);
                return (LogoutResult) result;
        }
    }
}
