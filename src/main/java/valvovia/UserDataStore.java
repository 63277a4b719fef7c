package valvovia;

import android.content.SharedPreferences;

import com.zenrorio.phoenix.core.drm.DrmManager;

import java.util.Set;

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
     * Only the parental control params use this name. Because it depends on whether DRM is ready
     * at call time, values saved before and after readiness go to different files.
     */
    public final String getPrefsName() {
        String name = "user-data";
        if (this.drmManager.isReady()) {
            name = CommonUtils.concat("user-data-", PermissionUtils.digest(DrmManager.getDomainCode()));
        }
        return name;
    }

    public final ParentPinState getParentalControlParams() {
        String name = getPrefsName();
        PrefsHolder prefsHolder = this.prefsHolder;
        // A missing or undecodable value falls back to a new ParentPinState(null, 15).
        String string = prefsHolder.getPreferences(name).getString("parental-control-params", null);
        Object obj;
        if (string != null) {
            try {
                ResponseConverter responseConverter = prefsHolder.converter;
                obj = responseConverter.decode(string, (ValueSerializer) ParentPinState.Companion.serializer());
            } catch (Exception unused) {
                obj = null;
            }
        } else {
            obj = null;
        }
        ParentPinState state = (ParentPinState) obj;
        return state == null ? new ParentPinState(null, 15) : state;
    }

    public final String getPushToken() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        StringAdapter stringAdapter = StringAdapter.instance;
        // The push token is always stored under "user-data", whatever the DRM state. It is null
        // when absent or when it fails to decode.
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

    public final Set getOnboardingShownIds() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        StringAdapter stringAdapter = StringAdapter.instance;
        String string = prefsHolder.getPreferences("user-data").getString("showing-onboarding-id", null);
        if (string != null) {
            try {
                ResponseConverter responseConverter = prefsHolder.converter;
                responseConverter.getClass();
                obj = responseConverter.decode(string, new CollectionAdapter(stringAdapter, 2));
            } catch (Exception unused) {
            }
        }
        Set set = (Set) obj;
        // A missing or undecodable value reads as an empty set, never null.
        return set == null ? EmptyValueSet.INSTANCE : set;
    }

    public final boolean isCellularStreamingAllowed() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        String string = prefsHolder.getPreferences("user-data").getString("is-cellular-streaming-allowed", null);
        if (string != null) {
            try {
                obj = prefsHolder.converter.decode(string, BooleanAdapter.instance);
            } catch (Exception unused) {
            }
        }
        Boolean bool = (Boolean) obj;
        if (bool != null) {
            return bool.booleanValue();
        }
        // Missing or undecodable reads as false.
        return false;
    }

    public final boolean isFeedProgramSelected() {
        Object obj = null;
        PrefsHolder prefsHolder = this.prefsHolder;
        String string = prefsHolder.getPreferences("user-data").getString("feed-program-selected", null);
        if (string != null) {
            try {
                obj = prefsHolder.converter.decode(string, BooleanAdapter.instance);
            } catch (Exception unused) {
            }
        }
        Boolean bool = (Boolean) obj;
        // Unlike the cellular flag, a missing or undecodable value defaults to true.
        return bool != null ? bool.booleanValue() : true;
    }

    public final void setCellularStreamingAllowed(boolean value) {
        Boolean bool = Boolean.valueOf(value);
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences("user-data").edit();
        String encoded = "";
        // If encoding throws, an empty string is written in place of the old value. commit()
        // writes to disk synchronously.
        try {
            encoded = prefsHolder.converter.encode((ValueSerializer) CompositeEncoderImpl.nullable(BooleanAdapter.instance), bool);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("is-cellular-streaming-allowed", encoded).commit();
        }
    }

    public final void setFeedProgramSelected(boolean value) {
        Boolean bool = Boolean.valueOf(value);
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences("user-data").edit();
        String encoded = "";
        try {
            encoded = prefsHolder.converter.encode((ValueSerializer) CompositeEncoderImpl.nullable(BooleanAdapter.instance), bool);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("feed-program-selected", encoded).commit();
        }
    }

    public final void setParentalControlParams(ParentPinState value) {
        String name = getPrefsName();
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences(name).edit();
        String encoded = "";
        try {
            // The file is chosen by getPrefsName() at write time, so it must match the file used
            // when reading back.
            encoded = prefsHolder.converter.encode((ValueSerializer) CompositeEncoderImpl.nullable(ParentPinState.Companion.serializer()), value);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("parental-control-params", encoded).commit();
        }
    }

    public final void setOnboardingShownIds(Set value) {
        PrefsHolder prefsHolder = this.prefsHolder;
        SharedPreferences.Editor editor = prefsHolder.getPreferences("user-data").edit();
        String encoded = "";
        try {
            // The serializer accepts null, so a null set can be encoded as well.
            encoded = prefsHolder.converter.encode((ValueSerializer) CompositeEncoderImpl.nullable(new CollectionAdapter(StringAdapter.instance, 2)), value);
        } catch (Exception unused) {
        }
        if (editor != null) {
            editor.putString("showing-onboarding-id", encoded).commit();
        }
    }
}
