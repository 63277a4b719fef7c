/*
 * Holds one action string given at construction, on top of its base type.
 */
package valvovia;

public final class IntentAction extends FragmentRouter {
    public final String action;

    public IntentAction(String str) {
        this.action = str;
    }
}
