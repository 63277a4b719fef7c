/*
 * Lazily supplies values for a genre host fragment, chosen by mode. Mode 0 returns the activity's
 * back-press dispatcher. Modes 1 and 2 return the fetch strategy and the feed title from the
 * fragment arguments, and call ValueChecks.fail when either is absent. Mode 3 builds a feed pager
 * adapter from the fragment's two delegated values. Any other mode wraps the genre id in Koin
 * parameters.
 */
package valvovia;

import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;
import org.koin.core.parameter.ParametersHolderKt;

public final class LazyArgumentProvider implements Function0 {
    public final int mode;
    public final GenreHostFragment fragment;

    public LazyArgumentProvider(GenreHostFragment genreHostFragment, int i) {
        this.mode = i;
        this.fragment = genreHostFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The same instance always follows one branch, so each mode needs its own provider.
        int i2 = this.mode;
        Object o = null;
        GenreHostFragment fragment = this.fragment;
        switch (i2) {
            case 0: {
                SlotTypeHelper slotTypeHelper = GenreHostFragment.companion;
                // requireActivity is called on every invocation, so this mode needs the fragment
                // to be attached to an activity.
                return fragment.requireActivity().getOnBackPressedDispatcher();
            }
            case 1: {
                SlotTypeHelper slotTypeHelper = GenreHostFragment.companion;
                Bundle bundle = fragment.arguments;
                FetchStrategy type;
                if (bundle != null) {
                    Serializable serializable;
                    // From API 34 the typed lookup is used. Older releases read the raw value and
                    // discard it unless it is a FetchStrategy, so a value of another type counts
                    // as missing.
                    if (Build.VERSION.SDK_INT >= 34) {
                        serializable = BundleApi34.getSerializable(bundle, FetchStrategy.class, "VOD_ITEM_TYPE_KEY");
                    } else {
                        Class<FetchStrategy> typeClass = FetchStrategy.class;
                        serializable = bundle.getSerializable("VOD_ITEM_TYPE_KEY");
                        if (!typeClass.isInstance(serializable)) {
                            serializable = null;
                        }
                    }
                    type = (FetchStrategy) serializable;
                } else {
                    type = null;
                }
                if (type != null) {
                    o = type;
                } else {
                    // Both a missing bundle and a missing value reach this failure; o is still
                    // null here.
                    ValueChecks.fail("Required value was null.");
                }
                return o;
            }
            case 2: {
                SlotTypeHelper slotTypeHelper = GenreHostFragment.companion;
                BaseBundle bundle = fragment.arguments;
                String title;
                if (bundle != null) {
                    title = bundle.getString("GENRE_FEED_TITLE");
                } else {
                    title = null;
                }
                if (title != null) {
                    o = title;
                } else {
                    // Same rule as the fetch strategy: the title must be present in the arguments.
                    ValueChecks.fail("Required value was null.");
                }
                return o;
            }
            case 3: {
                SlotTypeHelper slotTypeHelper = GenreHostFragment.companion;
                // Casts the two delegated values to FetchStrategy and String, in that order,
                // before building the adapter for this fragment.
                return new FeedPagerAdapter(fragment, (FetchStrategy) fragment.genrePagerAdapter$delegate.getValue(), (String) fragment.tabLabelsProvider$delegate.getValue());
            }
            default: {
                SlotTypeHelper slotTypeHelper = GenreHostFragment.companion;
                BaseBundle bundle = fragment.arguments;
                String str = bundle != null ? bundle.getString("GENRE_ID_KEY") : null;
                // Unlike modes 1 and 2, a missing genre id does not fail; it becomes an empty
                // string before being wrapped as parameters.
                if (str == null) {
                    str = "";
                }
                return ParametersHolderKt.parametersOf(str);
            }
        }
    }
}
