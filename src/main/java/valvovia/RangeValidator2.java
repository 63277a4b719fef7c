/*
 * Checks parsed values and lists against one of several fixed rules chosen by kind. The value
 * check casts the value to Double or Long according to kind, so a value of the other boxed type
 * throws ClassCastException. The list check tests only the list's size. Java picks between the two
 * isValid overloads by the argument's static type, so a List passed as Object reaches the value
 * check.
 */
package valvovia;

import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;

public final class RangeValidator2 implements ListValidator, ValueValidator {
    public final int kind;

    /**
     * kind is fixed for the object's life and selects the same-numbered branch in both checks.
     */
    public RangeValidator2(int i) {
        this.kind = i;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public boolean isValid(Object obj) {
        // Double kinds 0, 2, 3, 6, 14, 18, 23 and 26, plus every unlisted kind (11, 13, 17, above
        // 28 or negative), require a value in the closed range 0 to 1. Kind 4 only forbids
        // negatives.
        switch (this.kind) {
            case 0:
                double doubleValue = ((Double) obj).doubleValue();
                // Both bounds are inclusive, so 0.0 and 1.0 pass.
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            // Long kinds 1, 5, 7, 8, 10, 12, 15, 16, 19 to 22, 24, 25 and 27 accept zero and
            // above.
            case 1:
                return ((Long) obj).longValue() >= 0;
            case 2:
                double doubleValue2 = ((Double) obj).doubleValue();
                return doubleValue2 >= 0.0d && doubleValue2 <= 1.0d;
            case 3:
                double doubleValue3 = ((Double) obj).doubleValue();
                return doubleValue3 >= 0.0d && doubleValue3 <= 1.0d;
            case 4:
                return ((Double) obj).doubleValue() >= 0.0d;
            case 5:
                return ((Long) obj).longValue() >= 0;
            case 6:
                double doubleValue4 = ((Double) obj).doubleValue();
                return doubleValue4 >= 0.0d && doubleValue4 <= 1.0d;
            case 7:
                return ((Long) obj).longValue() >= 0;
            case 8:
                return ((Long) obj).longValue() >= 0;
            case 9:
                // Kinds 9 and 28 require a strictly positive Long, so 0 fails here although kind 1
                // accepts it.
                return ((Long) obj).longValue() > 0;
            case 10:
                return ((Long) obj).longValue() >= 0;
            case 12:
                return ((Long) obj).longValue() >= 0;
            case 14:
                double doubleValue5 = ((Double) obj).doubleValue();
                return doubleValue5 >= 0.0d && doubleValue5 <= 1.0d;
            case 15:
                return ((Long) obj).longValue() >= 0;
            case 16:
                return ((Long) obj).longValue() >= 0;
            case 18:
                double doubleValue6 = ((Double) obj).doubleValue();
                return doubleValue6 >= 0.0d && doubleValue6 <= 1.0d;
            case 19:
                return ((Long) obj).longValue() >= 0;
            case 20:
                return ((Long) obj).longValue() >= 0;
            case 21:
                return ((Long) obj).longValue() >= 0;
            case 22:
                return ((Long) obj).longValue() >= 0;
            case 23:
                double doubleValue7 = ((Double) obj).doubleValue();
                return doubleValue7 >= 0.0d && doubleValue7 <= 1.0d;
            case 24:
                return ((Long) obj).longValue() >= 0;
            case 25:
                return ((Long) obj).longValue() >= 0;
            case 26:
                double doubleValue8 = ((Double) obj).doubleValue();
                return doubleValue8 >= 0.0d && doubleValue8 <= 1.0d;
            case 27:
                return ((Long) obj).longValue() >= 0;
            case 28:
                return ((Long) obj).longValue() > 0;
            default:
                double doubleValue9 = ((Double) obj).doubleValue();
                // For example, kind 11 passes 1.0, fails 1.0001, and fails NaN because both
                // comparisons are false.
                return doubleValue9 >= 0.0d && doubleValue9 <= 1.0d;
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public boolean isValid(List items) {
        boolean z = false;
        // Kind 0 lists need at least two items. Every other kind, including unlisted ones, needs
        // at least one, so an empty list never passes.
        switch (this.kind) {
            case 0:
                if (items.size() >= 2) {
                    z = true;
                }
                return z;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            default:
                if (items.size() >= 1) {
                    z = true;
                }
                return z;
            case 11:
                if (items.size() >= 1) {
                    z = true;
                }
                return z;
            case 13:
                if (items.size() >= 1) {
                    z = true;
                }
                return z;
            case 17:
                if (items.size() >= 1) {
                    z = true;
                }
                return z;
        }
    }
}
