/*
 * Declares an abstract subclass of ComponentBase that adds no members.
 */
package valvovia;

public abstract class BaseComponent2 extends ComponentBase {
}
