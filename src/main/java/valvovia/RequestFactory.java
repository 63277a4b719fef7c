/*
 * Single-method interface turning a RequestInput into a PreparedRequest.
 */
package valvovia;

public interface RequestFactory {
    PreparedRequest create(RequestInput request);
}
