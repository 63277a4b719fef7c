package valvovia;

/**
 * Exposes the type string of the implementing object.
 */
public interface Typed {
    String getType();
}
