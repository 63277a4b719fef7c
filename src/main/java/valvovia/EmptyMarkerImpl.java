/*
 * Implements MarkerInterface while declaring no fields or methods of its own.
 */
package valvovia;

public final class EmptyMarkerImpl implements MarkerInterface {
}
