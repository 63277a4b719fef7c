/*
 * Pairs a given DataStore with a new ObjectPool built with 9.
 */
package valvovia;

public final class ComponentHolder4
{
    public final DataStore playerController;
    public final ObjectPool buffer;
    
    public ComponentHolder4(final DataStore playerController) {
        this.playerController = playerController;
        // Each holder gets its own pool, so pools are never shared between holders.
        this.buffer = new ObjectPool(9);
    }
}
