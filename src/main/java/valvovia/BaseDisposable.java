/*
 * Abstract base that adds nothing to ObserverUtils and only gives its subclasses a common
 * supertype.
 */
package valvovia;

public abstract class BaseDisposable extends ObserverUtils {}
