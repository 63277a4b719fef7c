/*
 * Describes a value whose representation spans several named fields. It keeps both the ordered
 * list of name-to-type pairs and a map built from it for lookup by name.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Map;
import kotlin.collections.MapsKt;

public final class MultiFieldValueRepresentation extends ValueRepresentation {
    public final ArrayList underlyingPropertyNamesToTypes;
    public final Map typesByName;

    public MultiFieldValueRepresentation(ArrayList arrayList) {
        this.underlyingPropertyNamesToTypes = arrayList;
        // When names repeat, MapsKt.toMap keeps the last pair for each name, while the list keeps
        // every pair.
        this.typesByName = MapsKt.toMap(arrayList);
    }

    @Override
    public final String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + this.underlyingPropertyNamesToTypes + ")";
    }
}
