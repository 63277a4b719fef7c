/*
 * An event listener whose onEvent ignores every event it receives.
 */
package valvovia;

public final class EmptyEventListener implements EventListener4 {
    @Override
    public final void onEvent(Event2 event) {}
}
