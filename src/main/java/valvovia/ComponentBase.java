package valvovia;

/**
 * Base of the components that the flattening lists collect (a wrapper may hold another one).
 */
public abstract class ComponentBase {
}
