package valvovia;

/**
 * Declares no members and is used only as a type.
 */
public interface TagInterface {
}
