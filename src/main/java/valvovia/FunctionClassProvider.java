/*
 * Resolves Function-style class names to synthetic function class descriptors. resolve accepts
 * only top-level names that are not shared and that contain "Function". It parses the kind and
 * arity from the name, then builds a FunctionClassDescriptor from the ConstructorCandidate entries
 * in the package's member list. hasFunctionPrefix answers the same question without resolving.
 * getConstructorNames always returns an empty list.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class FunctionClassProvider implements ClassLookup {

    public final ModuleData moduleData;

    public final StorageAccess storage;

    public FunctionClassProvider(ModuleData module, StorageAccessImpl storageManager) {
        storageManager.getClass();
        this.moduleData = module;
        this.storage = storageManager;
    }

    @Override
    public final ClassDescriptorBase resolve(ScopedPath fqName) {
        fqName.getClass();
        // Names that are shared or that have a parent fall through to the final return null.
        if (!fqName.isShared && !fqName.hasParent()) {
            String className = fqName.child.path.value;
            // Cheap filter before the full parse: a name with no "Function" anywhere in it returns
            // null at once.
            if (!kotlin.text.StringsKt.contains(className, "Function", false)) {
                return null;
            }
            PackagePath packagePath = fqName.base;
            // A null result means the name matches no known function kind, so nothing is resolved.
            KindWithArity kindAndArity = FunctionClassKind.Companion.parseClassName(className, packagePath);
            if (kindAndArity == null) {
                return null;
            }
            IndexedName kind = kindAndArity.kind;
            int i = kindAndArity.arity;
            // Reads the package's member list through the first entry of
            // MemberProperties.properties and keeps only the ConstructorCandidate items.
            List classes = (List) MetadataBase.getValue(this.storage.getPackageData(packagePath).members, MemberProperties.properties[0]);
            ArrayList arrayList = new ArrayList();
            for (Object obj : classes) {
                if (obj instanceof ConstructorCandidate) {
                    arrayList.add(obj);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object obj2 : arrayList) {
            }
            if (CollectionsKt.firstOrNull(arrayList2) == null) {
                ConstructorCandidate functionClass = (ConstructorCandidate) CollectionsKt.N(arrayList);
                return new FunctionClassDescriptor(this.moduleData, functionClass, kind, i);
            }
            throw new AssertionError();
        }
        return null;
    }

    @Override
    public final Collection getConstructorNames(PackagePath packageFqName) {
        packageFqName.getClass();
        return CollectionsKt.emptyList();
    }

    @Override
    public final boolean hasFunctionPrefix(PackagePath packageFqName, Name name) {
        packageFqName.getClass();
        name.getClass();
        String string = name.getIdentifier();
        string.getClass();
        // The prefix tests run first, so parseClassName is called only for names that could match.
        // For example, "Lambda" returns false without being parsed.
        return (kotlin.text.StringsKt.startsWith(string, "Function", false) || kotlin.text.StringsKt.startsWith(string, "KFunction", false) || kotlin.text.StringsKt.startsWith(string, "SuspendFunction", false) || kotlin.text.StringsKt.startsWith(string, "KSuspendFunction", false)) && FunctionClassKind.Companion.parseClassName(string, packageFqName) != null;
    }
}
