/*
 * Plain mutable holder for head and tail nodes, a count, three long times and a payload.
 */
package valvovia;

public final class SlotState {
    public SlotNode head;
    public SlotNode tail;
    public int count;
    public long createdAt;
    public long expiresAt;
    public long updatedAt;
    public Object payload;
}
