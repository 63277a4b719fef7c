/*
 * Function0 supplier that returns, on every invoke, the same HomePageFeedFragment given to its
 * constructor, so callers can fetch the fragment lazily.
 */
package valvovia;

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageFeedFragment;

import kotlin.jvm.functions.Function0;

public final class FragmentProvider3 implements Function0 {
    public final int kind;
    public final HomePageFeedFragment fragment;

    public FragmentProvider3(HomePageFeedFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        return fragment;
    }
}
