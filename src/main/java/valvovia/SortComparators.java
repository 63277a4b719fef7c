/*
 * A single Comparator class whose kind selects one of nine orderings, each for a different element
 * type. DEFAULT uses kind 8 and compares boxed Longs. Each ordering casts both arguments, so
 * passing elements of the wrong type for a kind throws ClassCastException.
 */
package valvovia;

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration;

import java.util.Comparator;
import java.util.Map;

public final class SortComparators implements Comparator {
    public static final SortComparators DEFAULT = new SortComparators(8);
    public final int kind;

    public SortComparators(int i2) {
        this.kind = i2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Ascending by channel position.
                Integer valueOf2 = Integer.valueOf(((Channel) obj).getPosition());
                return ComparisonUtils.compareValues(valueOf2, Integer.valueOf(((Channel) obj2).getPosition()));
            case 1:
                // Items without an order sort last.
                AdItem firstItem = (AdItem) obj;
                Integer num = Integer.MAX_VALUE;
                Integer num2 = firstItem instanceof AdRequest ? ((AdRequest) firstItem).order : null;
                if (num2 != null) {
                    num = num2;
                }
                AdItem secondItem = (AdItem) obj2;
                Integer num4 = Integer.MAX_VALUE;
                if (secondItem instanceof AdRequest) {
                    Integer num3 = ((AdRequest) secondItem).order;
                    num4 = num3 != null ? num3 : num4;
                }
                return num.compareTo(num4);
            case 2:
                // The arguments are swapped, so a higher bitrate sorts first. For example,
                // bitrates 800 and 1200 put 1200 before 800.
                return Integer.valueOf(((TrackFormat) ((TrackEntry) obj2).format).bitrate).compareTo(Integer.valueOf(((TrackFormat) ((TrackEntry) obj).format).bitrate));
            case 3:
                // Ascending by index. For example, indices 3 and 7 give -4.
                return ((IndexedItem) obj).index - ((IndexedItem) obj2).index;
            case 4:
                // Ascending by order, compared as long values.
                return Long.valueOf(((OrderingConfiguration) obj).order).compareTo(Long.valueOf(((OrderingConfiguration) obj2).order));
            case 5:
                return ComparisonUtils.compareValues(Integer.valueOf(((Season) obj).number), Integer.valueOf(((Season) obj2).number));
            case 6:
                // Values with different type tags are ordered by tag difference, and a zero tag in
                // a mismatch throws. Values with the same tag compare naturally as Boolean,
                // String, Long or Double, depending on the tag's index. Any other index throws.
                int valueTypeTag = HashUtils.getValueTypeTag(obj);
                int valueTypeTag2 = HashUtils.getValueTypeTag(obj2);
                if (valueTypeTag != valueTypeTag2) {
                    if (valueTypeTag == 0 || valueTypeTag2 == 0) {
                        throw null;
                    }
                    return valueTypeTag - valueTypeTag2;
                }
                int typeIndex = AttributeOperator.toIndex(valueTypeTag);
                if (typeIndex == 0) {
                    return ((Boolean) obj).compareTo((Boolean) obj2);
                }
                if (typeIndex == 1) {
                    return ((String) obj).compareTo((String) obj2);
                }
                if (typeIndex == 2) {
                    return ((Long) obj).compareTo((Long) obj2);
                }
                if (typeIndex == 3) {
                    return ((Double) obj).compareTo((Double) obj2);
                }
                throw null;
            case 7:
                // Map entries are ordered by their String keys.
                return ((String) ((Map.Entry) obj).getKey()).compareTo((String) ((Map.Entry) obj2).getKey());
            default:
                // Ascending by long value, used by DEFAULT.
                return Long.compare(((Long) obj).longValue(), ((Long) obj2).longValue());
        }
    }
}
