package valvovia;

/**
 * Marker interface
 */
public interface MarkerInterface6
{
}
