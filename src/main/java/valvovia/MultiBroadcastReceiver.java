/*
 * Sends each broadcast to one target object, with the branch fixed by an integer chosen at
 * construction; each branch casts the target to the class it expects. The branches cover
 * connectivity, a player delegate, audio capability changes, charging, battery and storage state,
 * network type, handoff to an executor or handler, and measurement notifications. A type that does
 * not match the target's class throws ClassCastException on the first broadcast.
 */
package valvovia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

// One receiver class shared by several listeners; "type" selects the target's behaviour.
public final class MultiBroadcastReceiver extends BroadcastReceiver {
    public final Object target;
    public final int type;

    /**
     * Measurement constructor: type 8 falls to the default branch of onReceive.
     */
    public MultiBroadcastReceiver(MeasurementRuntime runtime) {
        this.type = 8;
        this.target = runtime;
    }

    /**
     * Any type outside 0 to 7 also reaches the default branch, so the target must then be a
     * MeasurementRuntime.
     */
    public MultiBroadcastReceiver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (this.type) {
            case 0:
                // Notifies only when an active network exists and is connected; losing the
                // connection produces no call.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    ConnectionMonitor monitor = (ConnectionMonitor) this.target;
                    monitor.listener.onConnected();
                }
                break;
            case 1:
                ((PlayerDelegate) this.target).prepare();
                break;
            case 2:
                // Skips the sticky broadcast replayed at registration and parses capabilities from
                // the intent only for later broadcasts. Case 3 does the same.
                if (!isInitialStickyBroadcast()) {
                    ((AudioCapabilitiesReceiver) this.target).onNewAudioCapabilities(AudioCapabilities.getCapabilities(context, intent));
                    return;
                }
                return;
            case 3:
                SyncSource audioTrackPositionTracker = (SyncSource) this.target;
                if (!isInitialStickyBroadcast()) {
                    List devices = audioTrackPositionTracker.currentDevices();
                    // Rebuilds capabilities from the intent, the tracker's attributes, its routed
                    // device and its current devices, then reports them.
                    audioTrackPositionTracker.onCapabilitiesChanged(CapabilitiesResolver.resolve(context, intent, (PlaybackAttributes) audioTrackPositionTracker.attributes, (AudioDeviceInfo) audioTrackPositionTracker.routedDevice, devices));
                    return;
                }
                return;
            case 4: {
                DeviceStateTracker tracker = (DeviceStateTracker) this.target;
                // The tracker's kind selects the actions it handles: 0 charging, 1 battery level,
                // anything else storage. A null action is ignored in every branch.
                switch (tracker.kind) {
                    case 0: {
                        String action = intent.getAction();
                        if (action == null) {
                            break;
                        }
                        LoggerProvider.get();
                        int tagId = ChargingStateInfo.tagId;
                        // Power disconnected and discharging both set false; power connected and
                        // charging both set true. Any other action leaves the state unchanged.
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                tracker.setState(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                tracker.setState(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                tracker.setState(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                tracker.setState(Boolean.TRUE);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 1: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        LoggerProvider.get();
                        int tagId = BatteryLevelInfo.tagId;
                        String action = intent.getAction();
                        if ("android.intent.action.BATTERY_OKAY".equals(action)) {
                            tracker.setState(Boolean.TRUE);
                        } else if ("android.intent.action.BATTERY_LOW".equals(action)) {
                            tracker.setState(Boolean.FALSE);
                        }
                        break;
                    }
                    default: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        LoggerProvider.get();
                        int tagId = StorageStateInfo.tagId;
                        String action = intent.getAction();
                        if ("android.intent.action.DEVICE_STORAGE_LOW".equals(action)) {
                            tracker.setState(Boolean.FALSE);
                        } else if ("android.intent.action.DEVICE_STORAGE_OK".equals(action)) {
                            tracker.setState(Boolean.TRUE);
                        }
                        break;
                    }
                }
                break;
            }
            case 5: {
                NetworkTypeObserver observer = (NetworkTypeObserver) this.target;
                int networkTypeFromConnectivityManager = NetworkTypeObserver.getNetworkTypeFromConnectivityManager(context);
                // On API 31 and above, a type of 5 from the connectivity manager goes to the
                // helper for refinement instead of being reported directly.
                if (Util.SDK_INT >= 31 && networkTypeFromConnectivityManager == 5) {
                    Api31NetworkHelper.refineNetworkType(context, observer);
                } else {
                    observer.updateNetworkType(networkTypeFromConnectivityManager);
                }
                break;
            }
            case 6:
                ((ExecutorHolder) this.target).executor.execute(new ContextTask(26, this, context));
                break;
            case 7:
                MainThreadNotifier notifier = (MainThreadNotifier) this.target;
                // Posts to the notifier's handler, so the reaction runs on that handler's thread.
                notifier.handler.post(new TaskRunner(notifier, 15));
                break;
            default: {
                MeasurementRuntime runtime = (MeasurementRuntime) this.target;
                // A null intent or a null action is logged as a warning and otherwise ignored.
                // checkInitialized runs before every use of the logger or scheduler.
                if (intent == null) {
                    MeasurementLogger logger = runtime.logger;
                    MeasurementRuntime.checkInitialized(logger);
                    logger.warnings.log("App receiver called with null intent");
                } else {
                    String action = intent.getAction();
                    if (action == null) {
                        MeasurementLogger logger = runtime.logger;
                        MeasurementRuntime.checkInitialized(logger);
                        logger.warnings.log("App receiver called with null action");
                    } else {
                        // A batches notice always schedules a task. A triggers notice does so only
                        // when the trigger-notification flag is enabled and otherwise returns
                        // silently. Any other action is logged as unknown.
                        if (action.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                            MeasurementLogger logger = runtime.logger;
                            MeasurementRuntime.checkInitialized(logger);
                            logger.verbose.log("[sgtm] App Receiver notified batches are available");
                            MeasurementScheduler scheduler = runtime.scheduler;
                            MeasurementRuntime.checkInitialized(scheduler);
                            scheduler.post(new PendingTask(this, 29));
                            return;
                        } else if (action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                            FeatureFlags.load();
                            if (!runtime.config.isEnabled(null, MeasurementFlags.triggerNotifications)) {
                                return;
                            }
                            MeasurementLogger logger = runtime.logger;
                            MeasurementRuntime.checkInitialized(logger);
                            logger.verbose.log("App receiver notified triggers are available");
                            MeasurementScheduler scheduler = runtime.scheduler;
                            MeasurementRuntime.checkInitialized(scheduler);
                            scheduler.post(new MeasurementTask(runtime, 0));
                            return;
                        }
                        MeasurementLogger logger = runtime.logger;
                        MeasurementRuntime.checkInitialized(logger);
                        logger.warnings.log("App receiver called with unknown action");
                    }
                }
                return;
            }
        }
    }
}
