/*
 * Declares one experiment flag registered with the defaults, with false as its default.
 */
package valvovia;

public final class ExperimentFlags {
    public static final FlagHandle flag = FlagRegistry.defaults.createFlag("45767976", false);
}
