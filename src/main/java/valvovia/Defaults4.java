/*
 * Holds one shared AutofillTypes instance, built with the value 0, as DEFAULT.
 */
package valvovia;

public final class Defaults4 {
   public static final AutofillTypes DEFAULT = new AutofillTypes(0);
}
