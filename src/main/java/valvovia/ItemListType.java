/*
 * List item type whose items live in a mutable list; all instances share one static ItemType built
 * from the class.
 */
package valvovia;

import java.util.ArrayList;
import kotlin.jvm.internal.Reflection;

public final class ItemListType implements TypedItem {
    public static final ItemType TYPE = new ItemType(Reflection.getOrCreateKotlinClass(ItemListType.class));
    public final ArrayList items = new ArrayList();

    @Override
    public final ItemType getType() {
        return TYPE;
    }
}
