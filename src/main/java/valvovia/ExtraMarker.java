package valvovia;

/**
 * Has no members. It is passed to AbstractPagedLoader's constructor.
 */
public interface ExtraMarker {
}
