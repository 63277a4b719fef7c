/*
 * Stateless class with no members apart from the shared INSTANCE.
 */
package valvovia;

public final class DefaultProvider {

    public static final DefaultProvider INSTANCE = new DefaultProvider();
}
