/*
 * Placement callback that positions measured children in a Response2 scope, chosen by kind. Kind 0
 * places each item at the origin with place. Kind 1 walks item buckets and places each request at
 * its stored offset plus the bucket's base offset. Any other kind places each item at the origin
 * with placeRelative.
 */
package valvovia;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListActionLambda implements Function1 {
    public final int kind;
    /**
     * Holds Request2 items for kind 0 and the default kind, and ItemBucket entries for kind 1; a
     * wrong element type fails the cast.
     */
    public final ArrayList items;

    public ListActionLambda(ArrayList arrayList, int i) {
        this.kind = i;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        ArrayList arrayList = this.items;
        switch (i) {
            case 0:
                Response2 scope = (Response2) obj;
                int size = arrayList.size();
                for (int id = 0; id < size; ++id) {
                    Response2.place(scope, (Request2) arrayList.get(id), 0, 0);
                }
                return Unit.INSTANCE;
            case 1:
                Response2 bucketScope = (Response2) obj;
                int size2 = arrayList.size();
                int i2 = 0;
                while (i2 < size2) {
                    ItemBucket bucket = (ItemBucket) arrayList.get(i2);
                    List requests = bucket.requests;
                    boolean isUp = bucket.isUp;
                    // Integer.MIN_VALUE marks a bucket whose position was never set, so such a
                    // bucket is refused.
                    if (bucket.position == Integer.MIN_VALUE) {
                        StateChecks.fail("position() should be called first");
                    }
                    int requestsSize = requests.size();
                    for (int i3 = 0; i3 < requestsSize; ++i3) {
                        Request2 request = (Request2) requests.get(i3);
                        // Offsets are stored as flat pairs, two per request: index 2i is x and
                        // index 2i+1 is y. Request 1 uses entries 2 and 3.
                        long position = bucket.offsets[i3 << 1];
                        long next = bucket.offsets[(i3 << 1) + 1];
                        // x in the high 32 bits, y in the low 32 bits
                        long delta = (position << 32) | (next & 4294967295L);
                        long value = bucket.baseOffset;
                        // Masking y to its low 32 bits keeps a negative y out of the x half. For
                        // x=3 and y=4 the packed value is (3 << 32) | 4, and the base offset is
                        // added to it as a packed pair.
                        long result = OffsetMath.plus(delta, value);
                        if (isUp) {
                            Response2.placeRelativeAtOffset(bucketScope, request, result);
                        } else {
                            Response2.placeAtOffset(bucketScope, request, result);
                        }
                    }
                    ++i2;
                }
                return Unit.INSTANCE;
            default:
                Response2 relativeScope = (Response2) obj;
                int size3 = arrayList.size();
                for (int id = 0; id < size3; ++id) {
                    Response2.placeRelative(relativeScope, (Request2) arrayList.get(id), 0, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
