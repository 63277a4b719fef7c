/*
 * Base MemberScope whose lookups contribute nothing. Lookups of functions, variables and
 * classifiers by name return an empty list or null after rejecting a null name.
 * getContributedDescriptors returns an empty list for any filter. The two name-set getters are
 * built on getContributedDescriptors, so a subclass that overrides it changes what they report.
 */
package valvovia;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public abstract class EmptyMemberScope implements MemberScope {
    @Override // valvovia.MemberScope
    public Set getFunctionNames() {
        // Collects the name of every NamedDescriptor that the descriptor query yields, in
        // encounter order. Other objects are skipped, and the LinkedHashSet drops duplicate names.
        // With the base query the result is an empty set.
        Iterable iterable = (Iterable) getContributedDescriptors(DescriptorKindFilter.variablesFilter, NameFilters.ALL);
        LinkedHashSet set = new LinkedHashSet<>();
        for (Object descriptor : iterable) {
            if (descriptor instanceof NamedDescriptor) {
                Name name = ((NamedDescriptor) descriptor).getName();
                // Throws NullPointerException if a descriptor reports a null name, so nulls never
                // enter the set.
                name.getClass();
                set.add(name);
            }
        }
        return set;
    }

    @Override // valvovia.MemberScope
    public Collection getContributedFunctions(Name name, LookupLocation location) {
        name.getClass();
        return CollectionsKt.emptyList();
    }

    @Override // valvovia.MemberScope
    public Set getClassifierNames() {
        // Unlike the other name getters, this one gives callers null instead of a set.
        return null;
    }

    @Override // valvovia.MemberScope
    public Collection getContributedVariables(Name name, LookupLocation location) {
        name.getClass();
        return CollectionsKt.emptyList();
    }

    @Override // valvovia.MemberScope
    public ResolvedMember getContributedClassifier(Name name, LookupLocation location) {
        name.getClass();
        // Both the name and the location are null-checked before the lookup yields null.
        location.getClass();
        return null;
    }

    @Override // valvovia.MemberScope
    public Set getVariableNames() {
        Iterable iterable = (Iterable) getContributedDescriptors(DescriptorKindFilter.singletonClassifiersFilter, NameFilters.ALL);
        LinkedHashSet set = new LinkedHashSet<>();
        for (Object descriptor : iterable) {
            if (descriptor instanceof NamedDescriptor) {
                Name name = ((NamedDescriptor) descriptor).getName();
                name.getClass();
                set.add(name);
            }
        }
        return set;
    }

    @Override // valvovia.MemberScope
    public Collection getContributedDescriptors(DescriptorKindFilter descriptorKindFilter, Function1 nameFilter) {
        descriptorKindFilter.getClass();
        return CollectionsKt.emptyList();
    }
}
