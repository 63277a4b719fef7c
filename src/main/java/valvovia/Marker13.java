/*
 * Empty marker interface that declares no members.
 */
package valvovia;

public interface Marker13 {
}
