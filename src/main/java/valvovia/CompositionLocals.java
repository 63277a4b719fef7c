/*
 * Declares six composition locals, each built once during class initialization from a supplier
 * object, plus a helper that fails when a local has no value.
 */
package valvovia;

public abstract class CompositionLocals {
    public static final ProvidedLocal LocalDensity;
    public static final ProvidedLocal LocalLayoutDirection;
    public static final StaticLocal LocalViewConfiguration;
    public static final ProvidedLocal LocalHapticFeedback;
    public static final ProvidedLocal LocalFocusManager;
    public static final ProvidedLocal LocalClipboard;

    static {
        ValueSupplier2 valueSupplier2 = new ValueSupplier2(15);
        LocalDensity = new ProvidedLocal(0, valueSupplier2);
        ValueSupplier2 valueSupplier22 = new ValueSupplier2(16);
        LocalLayoutDirection = new ProvidedLocal(1, valueSupplier22);
        AppStartupAction appStartupAction = new AppStartupAction(10);
        // Unlike the other five, this one is a StaticLocal built from an AppStartupAction rather
        // than a ProvidedLocal.
        LocalViewConfiguration = new StaticLocal(appStartupAction);
        ValueSupplier2 valueSupplier23 = new ValueSupplier2(17);
        LocalHapticFeedback = new ProvidedLocal(1, valueSupplier23);
        ValueSupplier2 valueSupplier24 = new ValueSupplier2(18);
        LocalFocusManager = new ProvidedLocal(1, valueSupplier24);
        ValueSupplier2 valueSupplier25 = new ValueSupplier2(19);
        LocalClipboard = new ProvidedLocal(1, valueSupplier25);
    }

    /**
     * Always throws; for example throwMissing("LocalDensity") raises IllegalStateException with
     * the message "CompositionLocal LocalDensity not present".
     */
    public static final void throwMissing(String str) {
        throw new IllegalStateException(("CompositionLocal " + str + " not present").toString());
    }
}
