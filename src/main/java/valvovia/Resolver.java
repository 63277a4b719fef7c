/*
 * Declares access to a current value and resolution through a suspend callback.
 */
package valvovia;

public interface Resolver extends Marker3 {
    Object current();

    Object resolve(SuspendCallback callback);
}
