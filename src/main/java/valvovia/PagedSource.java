/*
 * Marker interface that adds no members to BaseSource.
 */
package valvovia;

public interface PagedSource extends BaseSource {
}
