/*
 * Holds a configuration function for the default-request plugin, and its static initializer builds
 * the shared plugin key named "DefaultRequest". The key's descriptor pairs the class's Kotlin
 * reference with its full type when that lookup succeeds.
 */
package valvovia;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class DefaultRequestPlugin {
    public static final AppHelper EMPTY_CONFIG = new AppHelper(2);

    public static final PluginKey DEFAULT_REQUEST_KEY;

    public final Function1 configure;

    static {
        KotlinClassRef classRef = Reflection.getOrCreateKotlinClass(DefaultRequestPlugin.class);
        // Stays null when the reflective type lookup throws, and is passed to the descriptor as
        // null.
        KotlinTypeRef typeRef = null;
        try {
            typeRef = Reflections.typeOf(DefaultRequestPlugin.class);
        } catch (Throwable e) {
            // The type is optional; the class alone describes the key.
        }
        TypeDescriptor typeInfo = new TypeDescriptor(classRef, typeRef);
        DEFAULT_REQUEST_KEY = new PluginKey("DefaultRequest", typeInfo);
    }

    public DefaultRequestPlugin(Function1 configure) {
        this.configure = configure;
    }
}
