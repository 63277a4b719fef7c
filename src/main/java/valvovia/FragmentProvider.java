/*
 * Function0 whose invoke result is picked by the id given at construction. Ids 0 through 7 all
 * return the fragment's L() result. Id 8 resolves a PresenterHolder from the fragment's Koin
 * scope. Any other id returns the fragment itself.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class FragmentProvider implements Function0 {
    public final int id;
    public final SeriesPlayerFragment fragment;

    public FragmentProvider(SeriesPlayerFragment seriesPlayerFragment, int i) {
        this.id = i;
        this.fragment = seriesPlayerFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SeriesPlayerFragment seriesPlayerFragment = this.fragment;
        // A new id needs its own case here; otherwise it falls to the default and returns the
        // fragment.
        switch (this.id) {
            case 0:
                return seriesPlayerFragment.L();
            case 1:
                return seriesPlayerFragment.L();
            case 2:
                return seriesPlayerFragment.L();
            case 3:
                return seriesPlayerFragment.L();
            case 4:
                return seriesPlayerFragment.L();
            case 5:
                return seriesPlayerFragment.L();
            case 6:
                return seriesPlayerFragment.L();
            case 7:
                return seriesPlayerFragment.L();
            case 8:
                return AndroidKoinScopeExtKt.getKoinScope(seriesPlayerFragment).get(f8a.a.b(PresenterHolder.class), null, null);
            default:
                return seriesPlayerFragment;
        }
    }
}
