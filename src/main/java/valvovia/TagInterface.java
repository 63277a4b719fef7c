package valvovia;

/**
 * Declares no members.
 */
public interface TagInterface {
}
