/*
 * Modifier whose single shared constant is named "local" with a false flag.
 */
package valvovia;

public final class LocalSessionType extends BaseModifier {
    public static final LocalSessionType LOCAL = new LocalSessionType("local", false);

    public LocalSessionType(String str, boolean z) {
        super(str, z);
    }
}
