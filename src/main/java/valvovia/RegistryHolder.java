/*
 * Holds one shared request registry, built and configured once when the class loads.
 */
package valvovia;

public abstract class RegistryHolder {
    public static final RequestRegistry registry;

    static {
        ActionDispatcher2 configure = new ActionDispatcher2(28);
        RequestRegistry created = new RequestRegistry();
        configure.invoke(created);
        registry = created;
    }
}
