/*
 * Supplies a Bundle for saved state in one of two modes, chosen by the constructor used. Built
 * from an activity, it makes the activity save its state and returns an empty bundle. Built from a
 * state registry, it registers itself under the restarter key and stores its ordered set of class
 * names as a string list.
 */
package valvovia;

import android.os.Bundle;
import androidx.core.os.BundleKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RestarterRegistry implements BundleProvider {
    public final int kind;
    public final Object target;

    public RestarterRegistry(BaseActivity baseActivity) {
        this.kind = 0;
        this.target = baseActivity;
    }

    @Override
    public final Bundle toBundle() {
        switch (this.kind) {
            case 0:
                Bundle bundle = new Bundle();
                ((BaseActivity) this.target).saveState();
                return bundle;
        }
        Map emptyMap = MapsKt.emptyMap();
        Bundle bundleOf = BundleKt.bundleOf((Pair[]) Arrays.copyOf(new Pair[0], 0));
        // Copying the linked set into a list keeps insertion order in the stored names.
        bundleOf.putStringArrayList("classes_to_restore", new ArrayList(kotlin.collections.CollectionsKt.toList((LinkedHashSet) this.target)));
        return bundleOf;
    }

    public RestarterRegistry(StateRegistry stateRegistry) {
        this.kind = 1;
        this.target = new LinkedHashSet();
        stateRegistry.register("androidx.savedstate.Restarter", this);
    }
}
