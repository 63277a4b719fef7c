/*
 * Extends Callbacks without adding any members of its own.
 */
package valvovia;

public interface FragmentCallbacks extends Callbacks {
}
