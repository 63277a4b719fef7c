/*
 * Property reference whose get lists, in supertype order, the direct supertypes of a ClassType
 * whose classifiers are themselves class types.
 */
package valvovia;

import java.util.ArrayList;

public final class SuperclassesAccessor extends ReflectivePropertyReference {
    /**
     * Single shared instance, bound to ClassDescriptor and its getSuperclasses signature.
     */
    public static final SuperclassesAccessor INSTANCE = new SuperclassesAccessor(ClassDescriptor.class, "superclasses", "getSuperclasses(Lkotlin/reflect/KClass;)Ljava/util/List;", 1);

    @Override
    public final Object get(Object obj) {
        ClassType classType = (ClassType) obj;
        classType.getClass();
        Iterable supertypes = (Iterable) classType.getSupertypes();
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : supertypes) {
            Classifier classifier = ((ReturnType) obj2).getClassifier();
            // A classifier of any other kind is replaced by null and skipped, so such supertypes
            // add nothing to the list.
            if (!(classifier instanceof ClassType)) {
                classifier = null;
            }
            ClassType classType2 = (ClassType) classifier;
            if (classType2 != null) {
                arrayList.add(classType2);
            }
        }
        return arrayList;
    }

    public SuperclassesAccessor(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }
}
