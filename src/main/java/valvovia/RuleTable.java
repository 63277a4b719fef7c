/*
 * Static, ordered list of Rule entries. Each entry pairs a name, a collection of names or, in the
 * last entry, a name with SwitchFunction.p, with an array of checks. Three rules also carry a
 * ResultType: u, v and w.
 */
package valvovia;

import java.util.Collection;
import java.util.List;

/**
 * Abstract, with only the static rules list, so it is used through that field.
 */
public abstract class RuleTable {
    /**
     * Rules for NameTable.a and b differ only in ArgCount 2 versus 3. Only the rule for d starts
     * with Anything.d instead of Anything.e. The n and o group is built inline, while y, x and z
     * come from NameTable as collections. The ParameterCount for c carries its own message text.
     */
    public static final List rules = CollectionsHelper.listOf(new Rule[]{
            new Rule(NameTable.i, new Check[]{Anything.e, new ArgCount(1)}),
            new Rule(NameTable.j, new Check[]{Anything.e, new ArgCount(2)}, ResultType.u),
            new Rule(NameTable.a, new Check[]{Anything.e, TypeMatcher.c, new ArgCount(2), TypeMatcher.b}),
            new Rule(NameTable.b, new Check[]{Anything.e, TypeMatcher.c, new ArgCount(3), TypeMatcher.b}),
            new Rule(NameTable.c, new Check[]{Anything.e, TypeMatcher.c, new ParameterCount("must have exactly 2 value parameters", 2), TypeMatcher.b}),
            new Rule(NameTable.g, new Check[]{Anything.e}),
            new Rule(NameTable.f, new Check[]{Anything.e, ParameterCount.e, TypeMatcher.c, ValueMatcher.c}),
            new Rule(NameTable.h, new Check[]{Anything.e, ParameterCount.d}),
            new Rule(NameTable.k, new Check[]{Anything.e, ParameterCount.d}),
            new Rule(NameTable.l, new Check[]{Anything.e, ParameterCount.d, ValueMatcher.c}),
            new Rule(NameTable.p, new Check[]{Anything.e, ParameterCount.e, TypeMatcher.c}),
            new Rule(NameTable.q, new Check[]{Anything.e, ParameterCount.e, TypeMatcher.c}),
            new Rule(NameTable.d, new Check[]{Anything.d}, ResultType.v),
            new Rule(NameTable.e, new Check[]{Anything.e, ReceiverMatcher.c, ParameterCount.e, TypeMatcher.c}),
            new Rule((Collection) NameTable.y, new Check[]{Anything.e, ParameterCount.e, TypeMatcher.c}),
            new Rule((Collection) NameTable.x, new Check[]{Anything.e, ParameterCount.d}),
            new Rule((Collection) CollectionsHelper.listOf(new Name[]{NameTable.n, NameTable.o}), new Check[]{Anything.e}, ResultType.w),
            new Rule((Collection) NameTable.z, new Check[]{Anything.e, ExtraMatcher.c, ParameterCount.e, TypeMatcher.c}),
            new Rule(null, NameTable.m, null, SwitchFunction.p, new Check[]{Anything.e, ParameterCount.d})
    });
}
