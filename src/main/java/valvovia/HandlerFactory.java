/*
 * Declares an abstract factory that builds a processing handler from parameters.
 */
package valvovia;

public abstract class HandlerFactory {
    public abstract ProcessingHandler createHandler(HandlerParams params);
}
