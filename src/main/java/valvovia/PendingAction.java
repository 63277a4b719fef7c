/*
 * Mutable holder that pairs a two-argument function with a ModuleBlock trigger.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public final class PendingAction {

    public Function2 action;
    public ModuleBlock trigger;
}
