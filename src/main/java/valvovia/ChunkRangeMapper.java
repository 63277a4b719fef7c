/*
 * Function1 that places one of an AlignedLayout's two item arrays into the scope it is invoked
 * with, and returns Unit. Kind 0 uses the second items with secondWidth and secondHeight. Any
 * other kind uses the first items with firstWidth and firstHeight. For each non-null item, the
 * parent's alignment turns the packed item size and the packed area size into a packed offset, and
 * the item is placed at that offset.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChunkRangeMapper extends LambdaBase implements Function1 {
    public final int kind;
    public final AlignedLayout owner;

    public ChunkRangeMapper(AlignedLayout layout, int i) {
        super(1);
        this.kind = i;
        this.owner = layout;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = 0;
        int i2 = 0;
        AlignedLayout layout = this.owner;
        switch (this.kind) {
            case 0:
                Response2 scope = (Response2) obj;
                PlacedItem[] items = layout.secondItems;
                // Fails with NullPointerException before any item is placed if the array is null;
                // null entries inside the array are skipped instead.
                items.getClass();
                int width = layout.secondWidth;
                int height = layout.secondHeight;
                int length = items.length;
                while (i2 < length) {
                    PlacedItem item = items[i2];
                    if (item != null) {
                        // Width goes in the high 32 bits and height in the low 32, masked so a
                        // negative int cannot spill into the other half; for example, width 100
                        // and height 40 pack to (100 << 32) | 40. The offset is split the same
                        // way: x from the high half, y from the low, computed for left-to-right
                        // direction.
                        long offset = layout.parent.alignment.align(((long) item.width << 32) | (item.height & 4294967295L), (height & 4294967295L) | ((width & 4294967295L) << 32), DensityScope.Ltr);
                        Response2.place(scope, item, (int) (offset >> 32), (int) (offset & 4294967295L));
                    }
                    i2++;
                }
                return Unit.INSTANCE;
            default:
                Response2 scope2 = (Response2) obj;
                PlacedItem[] items2 = layout.firstItems;
                items2.getClass();
                int width2 = layout.firstWidth;
                int height2 = layout.firstHeight;
                int length2 = items2.length;
                while (i < length2) {
                    PlacedItem item2 = items2[i];
                    if (item2 != null) {
                        long offset2 = layout.parent.alignment.align(((long) item2.width << 32) | (item2.height & 4294967295L), (height2 & 4294967295L) | ((width2 & 4294967295L) << 32), DensityScope.Ltr);
                        Response2.place(scope2, item2, (int) (offset2 >> 32), (int) (offset2 & 4294967295L));
                    }
                    i++;
                }
                return Unit.INSTANCE;
        }
    }
}
