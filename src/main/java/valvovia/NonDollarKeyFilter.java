/*
 * Predicate over Pairs whose second element is a String key. When filterEnabled is set, it returns
 * false for keys that start with "$"; when it is not set, it returns true for every pair.
 */
package valvovia;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class NonDollarKeyFilter implements Function1 {
    public final boolean filterEnabled;

    public NonDollarKeyFilter(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    @Override
    public Object invoke(Object obj) {
        ((Pair) obj).getClass();

        boolean isNotDollarKey = true;
        if (this.filterEnabled) {
            String key = (String) ((Pair) obj).getSecond();
            // The match is case-sensitive and applies only to the first character, so "a$b" is
            // kept.
            isNotDollarKey = !kotlin.text.StringsKt.startsWith(key, "$", false);
        }
        return Boolean.valueOf(isNotDollarKey);
    }
}
