/*
 * Single-method contract mapping one stack trace array to another.
 */
package valvovia;

public interface StackTraceTransformer {
  StackTraceElement[] transform(StackTraceElement[] stackTrace);
}
