/*
 * Returns one of several values from a SimilarContentFeedFragment, chosen by a fixed id, each time
 * invoke runs. Ids 0 to 3 return a view from the fragment's current binding, so the binding must
 * exist when they are invoked. Id 4 returns a dimension resource in pixels, and any other id
 * returns a key built from the feed data's id. Nothing is cached, so every call reads the
 * fragment's current state.
 */
package valvovia;

import android.content.res.Resources;

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent.SimilarContentFeedFragment;

import kotlin.jvm.functions.Function0;

public final class FeedFragmentValueProvider implements Function0 {
    public final int id;
    public final SimilarContentFeedFragment fragment;

    public FeedFragmentValueProvider(SimilarContentFeedFragment similarContentFeedFragment, int i) {
        this.id = i;
        this.fragment = similarContentFeedFragment;
    }

    @Override
    public final Object invoke() {
        SimilarContentFeedFragment similarContentFeedFragment = this.fragment;
        switch (this.id) {
            case 0: {
                DelegatedPropertyRef[] properties = SimilarContentFeedFragment.viewBindingProperties;
                return similarContentFeedFragment.getBinding().rootView;
            }
            case 1: {
                DelegatedPropertyRef[] properties = SimilarContentFeedFragment.viewBindingProperties;
                return similarContentFeedFragment.getBinding().listView;
            }
            case 2: {
                DelegatedPropertyRef[] properties = SimilarContentFeedFragment.viewBindingProperties;
                return similarContentFeedFragment.getBinding().headerView;
            }
            case 3: {
                DelegatedPropertyRef[] properties = SimilarContentFeedFragment.viewBindingProperties;
                return similarContentFeedFragment.getBinding().emptyView;
            }
            case 4: {
                DelegatedPropertyRef[] properties = SimilarContentFeedFragment.viewBindingProperties;
                Resources resources = similarContentFeedFragment.getResources();
                // Converts the dimension to whole pixels for the current display; the int is
                // boxed, because invoke returns Object.
                return resources.getDimensionPixelSize(com.zenrorio.tricoloronline.mobile.R.dimen.widget_film_vertical_width);
            }
            // Covers every id other than 0 to 4, negative ids included. When the fragment has no
            // feed data, keyFor receives null.
            default: {
                DelegatedPropertyRef[] properties = SimilarContentFeedFragment.viewBindingProperties;
                FeedData feedData = similarContentFeedFragment.getFeedData();
                return FeedKeys.keyFor(feedData != null ? feedData.feedId : null);
            }
        }
    }
}
