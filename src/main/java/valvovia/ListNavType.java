/*
 * Navigation argument type for lists whose elements are parsed through a TypeReference to the
 * element class. It reads a List from a Bundle and stores one as a serializable ArrayList. String
 * values are parsed into one-element lists or appended to an existing list, and lists are turned
 * back into strings. Equality compares the TypeReference, while the hash uses its kType.
 */
package valvovia;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListNavType extends fk1 {

    public final TypeReference type;

    public ListNavType(Class cls) {
        super(true);
        this.type = new TypeReference(cls);
    }

    @Override
    public final Object a(Bundle bundle, String str) {
        bundle.getClass();
        str.getClass();
        Object obj = bundle.get(str);
        // A value of any other type under the key, or no value at all, yields null instead of an
        // error.
        if (obj instanceof List) {
            return (List) obj;
        }
        return null;
    }

    @Override
    public final String b() {
        return "List<" + this.type.clazz.getName() + "}>";
    }

    @Override
    public final Object g() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final Object c(Object obj, String str) {
        List list = (List) obj;
        TypeReference typeReference = this.type;
        // A null previous list starts a new one; otherwise the parsed value is appended as a new
        // list, e.g. [A] plus "B" gives [A, B].
        if (list != null) {
            return kotlin.collections.CollectionsKt.plus((Collection) list, (Iterable) kotlin.collections.CollectionsKt.listOf(typeReference.parse(str)));
        }
        return kotlin.collections.CollectionsKt.listOf(typeReference.parse(str));
    }

    @Override
    public final Object d(String str) {
        str.getClass();
        return kotlin.collections.CollectionsKt.listOf(this.type.parse(str));
    }

    @Override
    public final void e(Bundle bundle, String str, Object obj) {
        List list = (List) obj;
        str.getClass();
        // The list is copied into an ArrayList so the stored value is Serializable, and null is
        // stored as null.
        bundle.putSerializable(str, list != null ? new ArrayList((Collection) list) : null);
    }

    @Override
    public final List h(Object obj) {
        List list = (List) obj;
        if (list != null) {
            Iterable iterable = list;
            // Each element is treated as an enum and mapped to its toString into a list presized
            // from the input; a null list gives an empty list.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (Enum e : (Iterable<Enum>) iterable) {
                arrayList.add(e.toString());
            }
            return arrayList;
        }
        return CollectionsKt.emptyList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListNavType)) {
            return false;
        }
        TypeReference typeReference = ((ListNavType) obj).type;
        return this.type.equals(typeReference);
    }

    @Override
    public final int hashCode() {
        return this.type.kType.hashCode();
    }
}
