/*
 * For kind 1, an array is passed to the base array encoding and is then also handed to
 * encodeValues as a list view; any other kind gets only the base encoding.
 */
package valvovia;

import java.lang.reflect.Field;
import kotlin.collections.ArraysKt;

public final class ArrayFieldAdapter extends BaseFieldAdapter {
    public final int kind;

    public ArrayFieldAdapter(Field field, boolean z, boolean z2, int i) {
        super(field, z, z2);
        this.kind = i;
    }

    @Override
    public void encodeArray(Object[] objArr) {
        switch (this.kind) {
            case 1:
                // Throws NullPointerException on a null array before any encoding starts.
                objArr.getClass();
                super.encodeArray(objArr);
                encodeValues(ArraysKt.asList(objArr));
                break;
            default:
                super.encodeArray(objArr);
                break;
        }
    }
}
