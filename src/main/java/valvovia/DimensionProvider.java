/*
 * Interface for objects that report an integer width, height and flags value.
 */
package valvovia;

public interface DimensionProvider {
    int getWidth();

    int getHeight();

    int getFlags();
}
