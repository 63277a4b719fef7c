/*
 * Config event that carries one LocalizedText value, fixed when it is constructed.
 */
package valvovia;

public final class ConfigWrapper extends ConfigEvent {
    public final LocalizedText config;

    public ConfigWrapper(LocalizedText config) {
        this.config = config;
    }
}
