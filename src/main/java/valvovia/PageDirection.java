/*
 * Two paging directions, with Rearward ahead of Forward in ordinal order.
 */
package valvovia;

public enum PageDirection {
    Rearward,
    Forward;

    PageDirection() {
    }
}
