/*
 * Reports itself as non-empty in every case, whatever the CollectionBase holds.
 */
package valvovia;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class NonEmptyCollection extends CollectionBase {
    @Override // valvovia.CollectionBase
    public final boolean isEmpty() {
        return false;
    }

    public NonEmptyCollection(CollectionSource source, Function0 function0) {
        // Rejects a null source right away, before the base constructor runs.
        super(Objects.requireNonNull(source), function0);
    }
}
