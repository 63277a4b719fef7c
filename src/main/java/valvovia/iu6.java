/*
 * Attribute holder built on vt6 that fills its fields from a styled XML attribute set and can
 * duplicate itself. e() walks the attributes present in the AttributeSet and uses hu6.a to turn
 * each attribute index into a case number. It stores the typed value in the matching field, using
 * the field's current value as the default. b_3() calls c(this) on a new instance and then copies
 * f through l, and clone() returns that copy.
 */
package valvovia;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.HashMap;
import java.util.HashSet;

public final class iu6 extends vt6 {
    public int e = -1;
    public String f = null;
    public int g = -1;
    public int h = 0;
    /**
     * The float fields start as NaN and the ints e and g as -1, so a value that was never read
     * from XML stays distinguishable from a real zero.
     */
    public float i = Float.NaN;
    public float j = Float.NaN;
    public float k = Float.NaN;
    public float l = Float.NaN;
    public int m = 0;

    @Override
    public final vt6 b_3() {
        iu6 copy = new iu6();
        copy.c(this);
        copy.f = this.f;
        copy.g = this.g;
        copy.h = this.h;
        copy.i = this.i;
        copy.j = this.j;
        copy.k = this.k;
        copy.l = this.l;
        return copy;
    }

    @Override
    public final Object clone() {
        return b_3();
    }

    @Override
    public final void d(HashSet hashSet) {
    }

    @Override
    public final void e(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, j1a.g);
        SparseIntArray sparseIntArray = hu6.a;
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount counts only the attributes actually given, so the fields of absent
        // attributes keep their current values.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            switch (hu6.a.get(index)) {
                case 1:
                    // When MotionLayout.D0 is set, a resource id is tried first. getResourceId
                    // returns this.b when the value is not a resource, and if that result is -1
                    // the raw string is read into c.
                    if (MotionLayout.D0) {
                        int resourceId = obtainStyledAttributes.getResourceId(index, this.b);
                        this.b = resourceId;
                        if (resourceId == -1) {
                            this.c = obtainStyledAttributes.getString(index);
                            break;
                        } else {
                            break;
                        }
                    } else if (obtainStyledAttributes.peekValue(index).type == 3) {
                        this.c = obtainStyledAttributes.getString(index);
                        break;
                    } else {
                        this.b = obtainStyledAttributes.getResourceId(index, this.b);
                        break;
                    }
                case 2:
                    this.a = obtainStyledAttributes.getInt(index, this.a);
                    break;
                case 3:
                    // A non-string value is used as an integer index into pe4.e, defaulting to 0;
                    // an index outside that array throws ArrayIndexOutOfBoundsException.
                    if (obtainStyledAttributes.peekValue(index).type == 3) {
                        this.f = obtainStyledAttributes.getString(index);
                        break;
                    } else {
                        this.f = pe4.e[obtainStyledAttributes.getInteger(index, 0)];
                        break;
                    }
                case 4:
                    this.e = obtainStyledAttributes.getInteger(index, this.e);
                    break;
                case 5:
                    this.h = obtainStyledAttributes.getInt(index, this.h);
                    break;
                case 6:
                    this.k = obtainStyledAttributes.getFloat(index, this.k);
                    break;
                case 7:
                    this.l = obtainStyledAttributes.getFloat(index, this.l);
                    break;
                case 8:
                    // Case 8 sets i and j together and defaults to j. Example: a value of 0.5
                    // gives i = j = 0.5. A case 11 or 12 attribute later in the array then
                    // overrides just one of them, because cases run in index order.
                    float value = obtainStyledAttributes.getFloat(index, this.j);
                    this.i = value;
                    this.j = value;
                    break;
                case 9:
                    this.m = obtainStyledAttributes.getInt(index, this.m);
                    break;
                case 10:
                    this.g = obtainStyledAttributes.getInt(index, this.g);
                    break;
                case 11:
                    this.i = obtainStyledAttributes.getFloat(index, this.i);
                    break;
                case 12:
                    this.j = obtainStyledAttributes.getFloat(index, this.j);
                    break;
                // Unmapped indices land here; both calls discard their results, so no field
                // changes.
                default:
                    Integer.toHexString(index);
                    hu6.a.get(index);
                    break;
            }
        }
    }

    @Override
    public final void a(HashMap hashMap) {
        throw null;
    }
}
