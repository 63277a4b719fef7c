/*
 * Scope of a package that only yields classes: variable lookups, the declared member index, and
 * the function and property name sets all come back empty. knownClassNames is a lazily computed,
 * possibly null set of class name strings; when present it filters lookups and name listings.
 * classes is built by createMemoizedFunction and keyed by ClassLookupKey, so class descriptors are
 * made on demand from a name plus an optional Java class reference. Both storage-backed values are
 * created in the constructor from the same storage manager.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class LazyClassMemberScope extends LazyScopeBase {
    public final StorageContext jPackage;
    public final ScopeOwner owner;
    public final LazyNullable knownClassNames;
    public final CacheMap classes;

    public LazyClassMemberScope(NotificationBuildHelper c, StorageContext jPackage, ScopeOwner owner) {
        super(c, null);
        this.jPackage = jPackage;
        this.owner = owner;
        StorageManager storageManager = (StorageManager) ((ResolverComponents) c.components).storageManager;
        ProviderFunction2 providerFunction2 = new ProviderFunction2(2, c, this);
        this.knownClassNames = new LazyNullable(storageManager, providerFunction2);
        this.classes = storageManager.createMemoizedFunction(new DispatchLambda(10, this, c));
    }

    @Override
    public final Declaration getOwner() {
        return this.owner;
    }

    @Override
    public final ResolvedMember findClassifier(Name name, LookupLocation location) {
        // Lookups by name carry no Java class reference, so they are filtered by knownClassNames
        // whenever that set is available.
        return resolveClass(name, null);
    }

    @Override
    public final Collection getVariables(Name name, LookupLocation location) {
        return NoItemsList.INSTANCE;
    }

    @Override
    public final Collection getDescriptors(DescriptorKindFilter descriptorKindFilter, Function1 function1) {
        // Returns empty unless the filter accepts the combined mask of default kinds and
        // classifiers.
        if (!descriptorKindFilter.accepts(DescriptorKindFilter.defaultKindMask | DescriptorKindFilter.classifiersFlag)) {
            return NoItemsList.INSTANCE;
        }
        // allDescriptors comes from the base class. Only class descriptors whose names pass the
        // name predicate are kept, in iteration order.
        Iterable all = (Iterable) this.allDescriptors.invoke();
        ArrayList arrayList = new ArrayList();
        for (Object obj : all) {
            if (obj instanceof ClassDescriptorBase) {
                Name name = ((ClassDescriptorBase) obj).getName();
                if (((Boolean) function1.invoke(name)).booleanValue()) {
                    arrayList.add(obj);
                }
            }
        }
        return arrayList;
    }

    @Override
    public final Set computeClassNames(DescriptorKindFilter descriptorKindFilter, Function1 function1) {
        if (!descriptorKindFilter.accepts(DescriptorKindFilter.classifiersFlag)) {
            return NoItemsSet.INSTANCE;
        }
        // Known names are stored as strings and converted to Name objects here. When the set is
        // null, the names are unknown and an empty set is returned.
        Set set = (Set) this.knownClassNames.invoke();
        if (set != null) {
            HashSet names = new HashSet();
            for (Object s : set) {
                names.add(Name.of((String) s));
            }
            return names;
        }
        this.jPackage.getClass();
        return new LinkedHashSet();
    }

    @Override
    public final Set computeFunctionNames(DescriptorKindFilter descriptorKindFilter, Function1 function1) {
        return NoItemsSet.INSTANCE;
    }

    @Override
    public final void addExtraFunctions(LinkedHashSet linkedHashSet, Name name) {
    }

    @Override
    public final MemberIndex getDeclaredMemberIndex() {
        return EmptyMemberIndex.INSTANCE;
    }

    @Override
    public final Set computePropertyNames(DescriptorKindFilter descriptorKindFilter) {
        return NoItemsSet.INSTANCE;
    }

    public final ClassDescriptorBase resolveClass(Name name, JavaClassRef javaClassRef) {
        Name name2 = NameConstants.DEFAULT_NAME;
        String asString = name.asString();
        // Empty or special names cannot be classes here, so they return null without touching
        // either cache.
        if (asString.length() <= 0 || name.special) {
            return null;
        }
        Set set = (Set) this.knownClassNames.invoke();
        // Example: with known names {"A","B"}, resolving "C" without a Java class reference
        // returns null. Passing a reference, or having no known set, sends the lookup to the
        // memoized class factory.
        if (javaClassRef != null || set == null || set.contains(name.asString())) {
            return (ClassDescriptorBase) this.classes.invoke(new ClassLookupKey(name, javaClassRef));
        }
        return null;
    }
}
