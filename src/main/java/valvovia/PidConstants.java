/*
 * Shared PidValue constants, each built with 18: an empty list, a 4096 by 4096 size, and both
 * booleans.
 */
package valvovia;
import kotlin.collections.CollectionsKt;

public abstract class PidConstants {
    public static final PidValue emptyListValue = new PidValue(CollectionsKt.emptyList(), 18);
    public static final PidValue defaultSizeValue = new PidValue(Sizes.of(4096, 4096), 18);
    public static final PidValue falseValue = new PidValue(Boolean.FALSE, 18);
    public static final PidValue trueValue = new PidValue(Boolean.TRUE, 18);
}
