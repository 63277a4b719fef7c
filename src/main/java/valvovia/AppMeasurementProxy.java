/*
 * Client-side binder proxy for the measurement service. Each method takes a fresh parcel from the
 * base class, writes its arguments in a fixed order and passes the parcel to transact with a fixed
 * transaction code. No method reads a reply: results come back only through the callback binders
 * that some methods write. The write order and code in each method must match what the receiving
 * side reads, so reordering arguments or changing a code breaks that call.
 */
package valvovia;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class AppMeasurementProxy extends BaseBinderProxy implements MeasurementService {
    @Override
    public final void beginAdUnitExposure(String adUnitId, long timestamp) {
        // Layout is the string id, then the long timestamp. endAdUnitExposure writes the identical
        // layout, so only the transaction code tells a begin from an end.
        Parcel parcel = obtainParcel();
        parcel.writeString(adUnitId);
        parcel.writeLong(timestamp);
        transact(parcel, 23);
    }

    @Override
    public final void clearConditionalUserProperty(String name, String origin, Bundle bundle) {
        // Layout is name, then origin, then the bundle, which is written through
        // ParcelHelper.writeParcelable rather than through the Parcel directly.
        Parcel parcel = obtainParcel();
        parcel.writeString(name);
        parcel.writeString(origin);
        ParcelHelper.writeParcelable(parcel, bundle);
        transact(parcel, 9);
    }

    @Override
    public final void endAdUnitExposure(String adUnitId, long timestamp) {
        Parcel parcel = obtainParcel();
        parcel.writeString(adUnitId);
        parcel.writeLong(timestamp);
        transact(parcel, 24);
    }

    @Override
    public final void generateEventId(MeasurementResultCallback callback) {
        // The callback goes in as a binder, and the method is void, so the requested value can
        // only arrive later through that callback. The other single-callback getters use this same
        // layout and differ only by transaction code.
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 22);
    }

    @Override
    public final void getAppInstanceId(MeasurementResultCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 20);
    }

    @Override
    public final void getCachedAppInstanceId(MeasurementResultCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 19);
    }

    @Override
    public final void getConditionalUserProperties(String origin, String prefix, MeasurementResultCallback callback) {
        // Origin goes first, then prefix, then the callback. Both are plain strings, so a swapped
        // order would not be caught by the parcel itself.
        Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(prefix);
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 10);
    }

    @Override
    public final void getCurrentScreenClass(MeasurementResultCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 17);
    }

    @Override
    public final void getCurrentScreenName(MeasurementResultCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 16);
    }

    @Override
    public final void getGmpAppId(MeasurementResultCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 21);
    }

    @Override
    public final void getMaxUserProperties(String origin, MeasurementResultCallback callback) {
        Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 6);
    }

    @Override
    public final void getUserProperties(String origin, String prefix, boolean includeInternal, MeasurementResultCallback callback) {
        Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(prefix);
        ClassLoader classLoader = ParcelHelper.classLoader;
        // The boolean travels as an int, 1 for true and 0 for false, placed between the prefix and
        // the callback.
        parcel.writeInt(includeInternal ? 1 : 0);
        ParcelHelper.writeBinder(parcel, callback);
        transact(parcel, 5);
    }

    @Override
    public final void initialize(WrappedObject wrapper, InitializationParams params, long timestamp) {
        Parcel parcel = obtainParcel();
        // Layout is the wrapper as a binder, the params as a parcelable, then the timestamp.
        // initializeWithElapsedTime repeats this and appends elapsedTime under its own code.
        ParcelHelper.writeBinder(parcel, wrapper);
        ParcelHelper.writeParcelable(parcel, params);
        parcel.writeLong(timestamp);
        transact(parcel, 1);
    }

    @Override
    public final void initializeWithElapsedTime(WrappedObject wrapper, InitializationParams params, long timestamp, long elapsedTime) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeBinder(parcel, wrapper);
        ParcelHelper.writeParcelable(parcel, params);
        parcel.writeLong(timestamp);
        parcel.writeLong(elapsedTime);
        transact(parcel, 60);
    }

    @Override
    public final void logEventWithElapsedTime(String origin, String name, Bundle bundle, boolean autoLogging, boolean mustLog, long timestamp, long elapsedTime) {
        Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelHelper.writeParcelable(parcel, bundle);
        // Flags are written as ints in parameter order, autoLogging then mustLog, followed by
        // timestamp and elapsedTime as longs.
        parcel.writeInt(autoLogging ? 1 : 0);
        parcel.writeInt(mustLog ? 1 : 0);
        parcel.writeLong(timestamp);
        parcel.writeLong(elapsedTime);
        transact(parcel, 59);
    }

    @Override
    public final void logHealthData(int level, String message, WrappedObject data, WrappedObject extra, WrappedObject details) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(5);
        parcel.writeString(message);
        // The three wrapped objects follow the message as binders, in parameter order.
        ParcelHelper.writeBinder(parcel, data);
        ParcelHelper.writeBinder(parcel, extra);
        ParcelHelper.writeBinder(parcel, details);
        transact(parcel, 33);
    }

    @Override
    public final void onActivityCreatedByScionActivityInfo(ScionActivityInfo activityInfo, Bundle bundle, long timestamp) {
        Parcel parcel = obtainParcel();
        // The activity lifecycle calls share one layout: the activity info as a parcelable, then
        // the timestamp. The created call inserts the bundle and the save-instance-state call
        // inserts a callback, both between the info and the timestamp.
        ParcelHelper.writeParcelable(parcel, activityInfo);
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(timestamp);
        transact(parcel, 53);
    }

    @Override
    public final void onActivityDestroyedByScionActivityInfo(ScionActivityInfo activityInfo, long timestamp) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(timestamp);
        transact(parcel, 54);
    }

    @Override
    public final void onActivityPausedByScionActivityInfo(ScionActivityInfo activityInfo, long timestamp) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(timestamp);
        transact(parcel, 55);
    }

    @Override
    public final void onActivityResumedByScionActivityInfo(ScionActivityInfo activityInfo, long timestamp) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(timestamp);
        transact(parcel, 56);
    }

    @Override
    public final void onActivitySaveInstanceStateByScionActivityInfo(ScionActivityInfo activityInfo, MeasurementResultCallback callback, long timestamp) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        ParcelHelper.writeBinder(parcel, callback);
        parcel.writeLong(timestamp);
        transact(parcel, 57);
    }

    @Override
    public final void onActivityStartedByScionActivityInfo(ScionActivityInfo activityInfo, long timestamp) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(timestamp);
        transact(parcel, 51);
    }

    @Override
    public final void onActivityStoppedByScionActivityInfo(ScionActivityInfo activityInfo, long timestamp) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeLong(timestamp);
        transact(parcel, 52);
    }

    @Override
    public final void registerOnMeasurementEventListener(MeasurementEventListener listener) {
        Parcel parcel = obtainParcel();
        // The listener is passed as a binder so that the service can call it later.
        ParcelHelper.writeBinder(parcel, listener);
        transact(parcel, 35);
    }

    @Override
    public final void retrieveAndUploadBatches(RemoteCompletionCallback remoteCompletionCallback) {
        Parcel parcel = obtainParcel();
        // Completion is reported through the callback binder, not through a return value.
        ParcelHelper.writeBinder(parcel, remoteCompletionCallback);
        transact(parcel, 58);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle, long timestamp) {
        Parcel parcel = obtainParcel();
        // The bundle goes first and the timestamp second.
        ParcelHelper.writeParcelable(parcel, bundle);
        parcel.writeLong(timestamp);
        transact(parcel, 8);
    }

    @Override
    public final void setCurrentScreenByScionActivityInfo(ScionActivityInfo activityInfo, String screenName, String screenClass, long timestamp) {
        Parcel parcel = obtainParcel();
        // Layout is the activity info, then the screen name, then the screen class, then the
        // timestamp.
        ParcelHelper.writeParcelable(parcel, activityInfo);
        parcel.writeString(screenName);
        parcel.writeString(screenClass);
        parcel.writeLong(timestamp);
        transact(parcel, 50);
    }

    @Override
    public final void setDataCollectionEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final void setUserProperty(String origin, String name, WrappedObject value, boolean setByApp, long timestamp) {
        Parcel parcel = obtainParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        // The property value is sent as a binder-wrapped object, not a string. It is followed by
        // setByApp as int 1 or 0, then the timestamp.
        ParcelHelper.writeBinder(parcel, value);
        parcel.writeInt(setByApp ? 1 : 0);
        parcel.writeLong(timestamp);
        transact(parcel, 4);
    }

    /**
     * Passes the binder, descriptor and code unchanged to BaseBinderProxy.
     */
    public AppMeasurementProxy(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
