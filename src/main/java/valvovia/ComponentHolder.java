/*
 * Carries one StateHolder, fixed at construction, on top of BaseComponent.
 */
package valvovia;

public final class ComponentHolder extends BaseComponent {

    public final StateHolder stateHolder;

    public ComponentHolder(StateHolder stateHolder) {
        this.stateHolder = stateHolder;
    }
}
