/*
 * Empty interface that adds nothing to what RequestFactory declares.
 */
package valvovia;

public interface Cancellable extends RequestFactory
{
}
