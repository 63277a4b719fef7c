/*
 * Builds one of three lists of function references from a member container, chosen by the mode
 * fixed at construction. Modes 0 and 1 split members by the same primary test: when the container
 * is split they join stored lazy groups, and otherwise they filter the full member list. Any other
 * mode joins the declared members with the primary group.
 */
package valvovia;

import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;

public final class FilteredListSupplier implements Function0 {
    public final int mode;
    public final MemberContainer owner;

    public FilteredListSupplier(MemberContainer container, int i) {
        this.mode = i;
        this.owner = container;
    }

    @Override
    public final Object invoke() {
        List result;
        int i = this.mode;
        MemberContainer container = this.owner;
        switch (i) {
            case 0:
                boolean split = container.isSplit();
                // When split, the result is the declared members followed by the secondary group's
                // contents; invoking the Lazy computes that group on first use.
                if (split) {
                    Collection<FunctionRef> declared = container.declaredMembers();
                    Lazy secondary = container.secondaryMembers;
                    KProperty property = MemberContainer.PROPERTIES[12];
                    result = kotlin.collections.CollectionsKt.plus(declared, (Iterable) secondary.invoke());
                } else {
                    if (split) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Iterable iterable = (Iterable) container.allMembers();
                    result = new ArrayList();
                    // Unsplit: keeps, in iteration order, every member the primary test rejects;
                    // an empty member list gives an empty result.
                    for (Object obj : iterable) {
                        if (!MemberFilter.isPrimary((FunctionRef) obj)) {
                            result.add(obj);
                        }
                    }
                }
                return result;
            case 1:
                boolean splitMembers = container.isSplit();
                if (splitMembers) {
                    KProperty[] properties = MemberContainer.PROPERTIES;
                    Lazy primary = container.primaryMembers;
                    KProperty primaryProperty = properties[11];
                    Collection primaryCollection = (Collection) primary.invoke();
                    Lazy extra = container.extraMembers;
                    KProperty extraProperty = properties[13];
                    result = kotlin.collections.CollectionsKt.plus(primaryCollection, (Iterable) extra.invoke());
                } else {
                    if (splitMembers) {
                        throw new NoWhenBranchMatchedException();
                    }
                    Iterable iterable = (Iterable) container.allMembers();
                    result = new ArrayList();
                    for (Object obj : iterable) {
                        // Mirror of mode 0: keeps only members the primary test accepts, so the
                        // two modes divide the unsplit list between them.
                        if (MemberFilter.isPrimary((FunctionRef) obj)) {
                            result.add(obj);
                        }
                    }
                }
                return result;
            default:
                Collection<FunctionRef> declaredMembers = container.declaredMembers();
                Lazy primaryMembers = container.primaryMembers;
                KProperty property = MemberContainer.PROPERTIES[11];
                // plus keeps duplicates, so a member present in both collections appears twice.
                return kotlin.collections.CollectionsKt.plus(declaredMembers, (Iterable) primaryMembers.invoke());
        }
    }
}
