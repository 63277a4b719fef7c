/*
 * Orders SortItems with every TrailingItem after all other items, and two TrailingItems compare
 * equal. Other pairs compare by sortKey or, when a sorter is given, by evaluating it in context on
 * the pair and truncating the resulting number to int.
 */
package valvovia;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class SortOrderComparator implements Comparator {
    public final SortEvaluator sorter;
    public final EvalContext context;

    public SortOrderComparator(SortEvaluator sortEvaluator, EvalContext evalContext) {
        this.sorter = sortEvaluator;
        this.context = evalContext;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        SortItem first = (SortItem) obj;
        if (first instanceof TrailingItem) {
            return !((SortItem) obj2 instanceof TrailingItem) ? 1 : 0;
        }
        if (((SortItem) obj2) instanceof TrailingItem) {
            return -1;
        }
        SortEvaluator sortEvaluator = this.sorter;
        if (sortEvaluator == null) {
            return first.sortKey().compareTo(((SortItem) obj2).sortKey());
        }
        List pair = Arrays.asList(new SortItem[]{first, (SortItem) obj2});
        // Example: an evaluated result of -0.5 truncates to 0, so the pair counts as equal.
        return (int) ApplicationProvider.asNumber(sortEvaluator.evaluate(this.context, pair).getValue());
    }
}
