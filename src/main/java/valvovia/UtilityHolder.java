/*
 * Empty final class that declares no fields or methods.
 */
package valvovia;

public final class UtilityHolder
{
}
