/*
 * Defines one static flag handle, read from MeasurementConfig with a default of false when the
 * class is loaded.
 */
package valvovia;

public final class MeasurementFlags2 {

    public static final FlagHandle DISABLE_FIREBASE_INSTANCE_ID;

    static {
        DISABLE_FIREBASE_INSTANCE_ID = MeasurementConfig.instance.flag("measurement.integration.disable_firebase_instance_id", false);
    }

}
