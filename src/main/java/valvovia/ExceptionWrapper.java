/*
 * Thin subclass of ExceptionWrapperBase that can wrap a WrappedException.
 */
package valvovia;

public final class ExceptionWrapper extends ExceptionWrapperBase {
  public ExceptionWrapper() {}

  public ExceptionWrapper(WrappedException exception) {
    super(exception);
  }
}
