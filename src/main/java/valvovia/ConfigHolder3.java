/*
 * Holds a single ConfigProvider as a ConfigEntry, fixed at construction.
 */
package valvovia;

public final class ConfigHolder3
implements ConfigEntry {
    public final ConfigProvider provider;

    public ConfigHolder3(ConfigProvider provider) {
        this.provider = provider;
    }
}
