/*
 * A marker interface: a scrollable-content type with AdSessionHost's contract.
 */
package valvovia;

public interface ScrollableContent extends AdSessionHost {
}
