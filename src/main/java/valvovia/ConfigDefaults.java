/*
 * Holds one shared Config, built once at class load from a ConfigFactory.
 */
package valvovia;

public abstract class ConfigDefaults {
    public static final Config defaultConfig;

    static {
        ConfigFactory factory = new ConfigFactory(8);
        defaultConfig = new Config(0, factory);
    }
}
