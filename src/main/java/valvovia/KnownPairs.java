/*
 * Builds once, at class load, an insertion-ordered set of ScopedPath values for six
 * JavaAnnotationNames ids and a separate default ScopedPath from SEVENTH. Each ScopedPath pairs an
 * id's package string with its relative name as a string; getClass makes a null id throw
 * NullPointerException.
 */
package valvovia;

import java.util.LinkedHashSet;
import kotlin.collections.CollectionsKt;

public abstract class KnownPairs {

    public static final LinkedHashSet knownPairs;

    public static final ScopedPath defaultKey;

    static {
        Iterable ids = (Iterable) CollectionsKt.listOf(new QualifiedId[]{JavaAnnotationNames.FIRST, JavaAnnotationNames.EIGHTH, JavaAnnotationNames.NINTH, JavaAnnotationNames.THIRD, JavaAnnotationNames.FOURTH, JavaAnnotationNames.SIXTH});
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (QualifiedId id : (Iterable<QualifiedId>) ids) {
            id.getClass();
            linkedHashSet.add(new ScopedPath(id.packageString(), id.relativeName.asString()));
        }
        knownPairs = linkedHashSet;
        QualifiedId defaultId = JavaAnnotationNames.SEVENTH;
        defaultId.getClass();
        defaultKey = new ScopedPath(defaultId.packageString(), defaultId.relativeName.asString());
    }
}
