/*
 * Listener type that declares nothing beyond BaseListener.
 */
package valvovia;

public interface StatefulListener extends BaseListener {
}
