/*
 * Receives list changes by position and count; onBatchStart is the only method with a default, and
 * that default does nothing.
 */
package valvovia;

public abstract class ListUpdateCallbackBase {
    public void onBatchStart() {
    }

    public abstract void onAllChanged();

    public abstract void onChanged(int i, int i2, Object obj);

    public abstract void onInserted(int i, int i2);

    public abstract void onMoved(int i, int i2);

    public abstract void onRemoved(int i, int i2);
}
