/*
 * Callback interface with one method, so a lambda can implement it.
 */
package valvovia;

public interface EventListener2
{

    void onEvent(ListenerEvent event);
}
