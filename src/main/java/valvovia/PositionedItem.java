/*
 * An immutable pair of an Item2 and its integer position.
 */
package valvovia;

public class PositionedItem {
    public final Item2 item;
    public final int position;

    public PositionedItem(Item2 item, int position) {
        this.item = item;
        this.position = position;
    }
}
