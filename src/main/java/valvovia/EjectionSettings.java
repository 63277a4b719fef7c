/*
 * Holds an ejection config and a ConfigHelper, tagged with an int kind. For kind 1, checkState
 * first requires config.successRateEjection to be non-null, and a null config fails on that
 * access. Other kinds store both values without checks.
 */
package valvovia;

public final class EjectionSettings {
    public final int kind;
    public final EjectionConfig config;
    public final ConfigHelper detector;

    public EjectionSettings(EjectionConfig ejectionConfig, ConfigHelper helper, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                ConfigHelper.checkState("success rate ejection config is null", ejectionConfig.successRateEjection != null);
                this.config = ejectionConfig;
                this.detector = helper;
                break;
            default:
                this.config = ejectionConfig;
                this.detector = helper;
                break;
        }
    }

}
