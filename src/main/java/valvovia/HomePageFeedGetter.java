/*
 * Lazy supplier of home-page feed settings. The kind fixed at construction picks which value is
 * read from the fragment on each call.
 */
package valvovia;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.core.os.BundleCompat;

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.HomePageCollectionFeedFragment;

import kotlin.jvm.functions.Function0;

public final class HomePageFeedGetter implements Function0 {
    public final int kind;
    public final HomePageCollectionFeedFragment fragment;

    public HomePageFeedGetter(HomePageCollectionFeedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        HomePageCollectionFeedFragment fragment = this.fragment;
        // Kinds 0 to 3 return the feed args' id, type, source and title. Any other kind wraps the
        // Parcelable stored under "feed_key" in the fragment's arguments into injection
        // parameters; this is null when the fragment has no arguments.
        switch (kind) {
            case 0:
                return fragment.getFeedArgs().feedId;
            case 1:
                return fragment.getFeedArgs().feedType;
            case 2:
                return fragment.getFeedArgs().feedSource;
            case 3:
                return fragment.getFeedArgs().feedTitle;
            default:
                {
                    Bundle arguments = fragment.getArguments();
                    return InjectionUtils.parametersOf(arguments != null
                            ? (Parcelable) BundleCompat.getParcelable(arguments, "feed_key", Parcelable.class)
                            : null);
                }
        }
    }
}
