/*
 * Immutable holder that pairs a ConfigHolder5 with a CallbackHolder; both are set once in the
 * constructor.
 */
package valvovia;

public final class ConfigBinding {

    public final ConfigHolder5 config;

    public final CallbackHolder callback;

    public ConfigBinding(ConfigHolder5 config, CallbackHolder callback) {
        this.config = config;
        this.callback = callback;
    }
}
