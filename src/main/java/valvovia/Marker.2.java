package valvovia;

/**
 * Empty interface; implementing it adds no members.
 */
public interface Marker {}
