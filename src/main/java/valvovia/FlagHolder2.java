/*
 * Mutable holder for one boolean flag, enabled, which starts false.
 */
package valvovia;

public final class FlagHolder2 {
   public boolean enabled;
}
