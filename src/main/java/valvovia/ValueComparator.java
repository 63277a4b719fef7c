/*
 * Compares two TypeBase values by their original descriptors, using the comparison scope stored at
 * construction in two modes. isEqualTo uses TypeChecker.areEqual in a context built with false.
 * isEqualWithOverride builds its context with true, lets the editor's comparator decide first and
 * falls back to a structural check only when the comparator gives no answer.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public final class ValueComparator implements ValueComparable {

    public final ValueCache cache;
    public final ContentEventHandler comparisonScope;

    public ValueComparator() {
        this.comparisonScope = ContentEventHandler.DEFAULT;
        this.cache = new ValueCache(ValueCache.DEFAULT);
    }

    public boolean isEqualTo(TypeBase first, TypeBase second) {
        // Both arguments are null-checked before a context is built.
        first.getClass();
        second.getClass();
        TypeSubstitutionContext ctx = ListUtils.createContext(false, null, comparisonScope, 6);
        return TypeChecker.areEqual(ctx, first.getOriginal(), second.getOriginal());
    }

    public boolean isEqualWithOverride(TypeBase first, TypeBase second) {
        first.getClass();
        second.getClass();
        Boolean result = null;
        TypeSubstitutionContext ctx = ListUtils.createContext(true, null, comparisonScope, 6);
        StructureEditor editor = ctx.editor;
        TypeDescriptor some = first.getOriginal();
        TypeDescriptor another = second.getOriginal();
        // Returns true at once when both originals are the same object, skipping the comparator
        // and the structural check.
        if (some == another) {
            return true;
        }
        // A comparator supplied by the editor decides before the structural check.
        Function2 comparator = editor.getComparator();
        if (comparator != null) {
            result = (Boolean) comparator.invoke(some, another);
        }
        // A null result, either from no comparator or from a comparator that abstains, falls
        // through to the structural comparison.
        if (result != null) {
            return result;
        }
        return TypeChecker.STRUCTURAL.areStructurallyEqual(ctx, editor, some, another);
    }

}
