/*
 * Two scroll modes: no scrolling or infinite scrolling.
 */
package valvovia;

public enum ScrollMode {
    NoScroll,
    InfiniteScroll
}
