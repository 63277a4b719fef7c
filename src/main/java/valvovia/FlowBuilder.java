/*
 * Start, event and stop hooks do nothing by default; createSession, withConfig and withListener
 * must be implemented.
 */
package valvovia;

public interface FlowBuilder {

    default void onStart() {}

    default void onEvent(EventPayload event) {}

    default void onStop() {}

    SessionHandle createSession(SessionRequest request);

    FlowBuilder withConfig(ConfigBuilder configBuilder);

    FlowBuilder withListener(ListenerBuilder listenerBuilder);
}
