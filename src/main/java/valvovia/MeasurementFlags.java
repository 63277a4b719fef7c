/*
 * Registers one boolean measurement flag, defaulting to false, on MeasurementConfig's shared
 * instance.
 */
package valvovia;

public final class MeasurementFlags {
    public static final FlagHandle uploadOnBackgrounded = MeasurementConfig.instance.booleanFlag("measurement.sgtm.client.upload_on_backgrounded.dev", false);
}
