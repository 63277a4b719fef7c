/*
 * Supplier for one fixed HomePageCollectionFeedFragment; invoke hands back the same instance given
 * to the constructor on every call and never creates a new fragment.
 */
package valvovia;

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageCollectionFeedFragment;

import kotlin.jvm.functions.Function0;

public final class HomeFeedFragmentFactory implements Function0 {
    public final int kind;
    public final HomePageCollectionFeedFragment fragment;

    public HomeFeedFragmentFactory(HomePageCollectionFeedFragment homePageCollectionFeedFragment, int i) {
        this.kind = i;
        this.fragment = homePageCollectionFeedFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
