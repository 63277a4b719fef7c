/*
 * Receiver that takes TaskDispatcher events one at a time and can be closed.
 */
package valvovia;

public interface EventSink {
  void onEvent(final TaskDispatcher event);

  void close();
}
