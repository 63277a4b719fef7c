package valvovia;

/**
 * Declares no methods and is used only as a type.
 */
public interface TagInterface {
}
