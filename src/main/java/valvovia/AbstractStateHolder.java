/*
 * Abstract base holder whose state owner field starts out null.
 */
package valvovia;

public abstract class AbstractStateHolder extends StateHolderBase {
    public StateOwner stateOwner;

    public AbstractStateHolder() {
        this.stateOwner = null;
    }
}
