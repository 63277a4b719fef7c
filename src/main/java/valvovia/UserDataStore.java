/*
 * Persists user settings in shared preferences as strings encoded by the holder's converter: each
 * getter reads a key, decodes it and substitutes a default when the key is missing or decoding
 * throws, and each setter encodes and commits synchronously. Parental control params live in a
 * preferences file whose name depends on the DRM manager state, while the other keys always use
 * the fixed user-data file. A value written under one file name is not visible after the name
 * changes.
 */
package valvovia;

import android.content.SharedPreferences;

import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.ui.parental.control.ParentPinState;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class UserDataStore implements ApiService {
    public final DrmManager drmManager;
    public final PrefsHolder prefsHolder;
    public volatile boolean isLoaded;
    public boolean isSynced;
    public boolean isRestored;

    public UserDataStore(DrmManager drmManager, PrefsHolder prefsHolder) {
        this.drmManager = drmManager;
        this.prefsHolder = prefsHolder;
    }

    /**
     * Example: before the DRM manager is ready the name is user-data; once ready it is user-data-
     * followed by a digest of the domain code, so each domain gets its own file.
     */
    public final String getPrefsName() {
        String name = "user-data";
        if (this.drmManager.isReady()) {
            name = "user-data-".concat(PermissionUtils.digest(DrmManager.getDomainCode()));
        }
        return name;
    }

    /**
     * Reads from the file chosen by getPrefsName at call time, so it must match the name used by
     * setParentalControlParams when writing.
     */
    public final ParentPinState getParentalControlParams() {
        String name = getPrefsName();
        PrefsHolder prefsHolder = this.prefsHolder;
        // A missing or undecodable value falls back to a new ParentPinState().
        String string = prefsHolder.getPreferences(name).getString("parental-control-params", null);
        Object obj;
        if (string != null) {
            try {
                ResponseConverter responseConverter = prefsHolder.converter;
                obj = responseConverter.decode(string, (KSerializer) ParentPinState.Companion.serializer());
            } catch (Exception unused) {
                obj = null;
            }
        } else {
            obj = null;
        }
        // Absence and decoding failure both end here as null, so callers always get a non-null
        // state.
        ParentPinState state = (ParentPinState) obj;
        return state == null ? new ParentPinState() : state;
    }

    /**
     * Returns null when the token was never stored or cannot be decoded as a string.
     */
    public final String getPushToken() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        KSerializer<String> stringAdapter = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        String string = prefsHolder.getPreferences("user-data").getString("push-token", null);
        if (string != null) {
            try {
                ResponseConverter responseConverter = prefsHolder.converter;
                responseConverter.getClass();
                obj = responseConverter.decode(string, stringAdapter);
            } catch (Exception unused) {
                obj = null;
            }
        }
        return (String) obj;
    }

    /**
     * Decodes a serialized set of strings; missing or undecodable data yields
     * Collections.emptySet(), which is immutable, so callers must copy it before adding.
     */
    public final Set getOnboardingShownIds() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        KSerializer<String> stringAdapter = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        String string = prefsHolder.getPreferences("user-data").getString("showing-onboarding-id", null);
        if (string != null) {
            try {
                ResponseConverter responseConverter = prefsHolder.converter;
                responseConverter.getClass();
                obj = responseConverter.decode(string, BuiltinSerializersKt.SetSerializer(stringAdapter));
            } catch (Exception unused) {
            }
        }
        Set set = (Set) obj;
        return set == null ? Collections.emptySet() : set;
    }

    /**
     * Defaults to false, so cellular streaming stays off until explicitly allowed, including when
     * the stored value cannot be decoded.
     */
    public final boolean isCellularStreamingAllowed() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        String string = prefsHolder.getPreferences("user-data").getString("is-cellular-streaming-allowed", null);
        if (string != null) {
            try {
                obj = prefsHolder.converter.decode(string, BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
            } catch (Exception unused) {
            }
        }
        Boolean bool = (Boolean) obj;
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    /**
     * Defaults to true when unset or undecodable, unlike the cellular flag.
     */
    public final boolean isFeedProgramSelected() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        String string = prefsHolder.getPreferences("user-data").getString("feed-program-selected", null);
        if (string != null) {
            try {
                obj = prefsHolder.converter.decode(string, BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
            } catch (Exception unused) {
            }
        }
        Boolean bool = (Boolean) obj;
        return bool != null ? bool.booleanValue() : true;
    }

    /**
     * Encodes through a nullable Boolean serializer; if encoding throws, the empty string set
     * above is stored, and commit writes synchronously on the calling thread.
     */
    public final void setCellularStreamingAllowed(boolean value) {
        Boolean bool = Boolean.valueOf(value);
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences("user-data").edit();
        String encoded = "";
        try {
            encoded = prefsHolder.converter.encode((KSerializer) BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE)), bool);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("is-cellular-streaming-allowed", encoded).commit();
        }
    }

    /**
     * Same encoding path as setCellularStreamingAllowed, under the feed-program-selected key read
     * by isFeedProgramSelected.
     */
    public final void setFeedProgramSelected(boolean value) {
        Boolean bool = Boolean.valueOf(value);
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences("user-data").edit();
        String encoded = "";
        try {
            encoded = prefsHolder.converter.encode((KSerializer) BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE)), bool);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("feed-program-selected", encoded).commit();
        }
    }

    /**
     * Writes to the file named at call time; if the DRM state changes between write and read,
     * getParentalControlParams looks in another file and returns defaults.
     */
    public final void setParentalControlParams(ParentPinState value) {
        String name = getPrefsName();
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences(name).edit();
        String encoded = "";
        try {
            encoded = prefsHolder.converter.encode((KSerializer) BuiltinSerializersKt.getNullable(ParentPinState.Companion.serializer()), value);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("parental-control-params", encoded).commit();
        }
    }

    /**
     * Stores the given set as one encoded string, replacing the previous value rather than merging
     * with it.
     */
    public final void setOnboardingShownIds(Set value) {
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences("user-data").edit();
        String encoded = "";
        try {
            encoded = prefsHolder.converter.encode((KSerializer) BuiltinSerializersKt.getNullable(BuiltinSerializersKt.SetSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE))), value);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("showing-onboarding-id", encoded).commit();
        }
    }
}
