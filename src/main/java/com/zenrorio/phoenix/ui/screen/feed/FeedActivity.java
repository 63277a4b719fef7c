/*
 * Hosts a single feed in a navigation fragment. start() launches the screen with a FeedData under
 * "feed_key". onCreate maps the feed type's enum ordinal to one destination of the feed graph and
 * makes it the start. The same FeedData is then passed to that destination under the same key.
 * Ordinals that are not listed, and several that are, go to defaultFeed.
 */
package com.zenrorio.phoenix.ui.screen.feed;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.IntentCompat;

import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData;
import com.zenrorio.tricoloronline.mobile.R;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import valvovia.BaseSessionActivity;

public final class FeedActivity extends BaseSessionActivity {

    /** Opens the screen of [feed] from [fragment]; [launcher] hears when it closes. */
    public static void start(androidx.fragment.app.Fragment fragment, FeedData feed,
                             androidx.activity.result.ActivityResultLauncher<Intent> launcher) {
        // The FeedData travels as a Parcelable extra, and the launcher gets the activity result
        // when this screen closes.
        launcher.launch(new Intent(fragment.requireContext(), FeedActivity.class).putExtra("feed_key", feed));
    }

    public FeedActivity() {
        super(R.layout.ac_generic_navigation_fragment_view);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent.getClass();
        FeedData feed = IntentCompat.getParcelableExtra(intent, "feed_key", FeedData.class);
        // This throws a NullPointerException when the extra is absent or of another type, so the
        // screen cannot start without a feed.
        feed.getClass();

        int startDestinationId;
        // The switch uses the ordinal, so the mapping depends on the enum's declaration order. For
        // example, ordinal 2 opens searchFeed and ordinal 9 falls to defaultFeed.
        switch (feed.getFeedType().ordinal()) {
            case 0:
                startDestinationId = R.id.filmFeed;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 2:
                startDestinationId = R.id.searchFeed;
                break;
            case 24:
            case 23:
            case 1:
            case 3:
            case 4:
            case 22:
            case 31:
            case 29:
            // The explicitly listed ordinals share the default branch, as does every ordinal not
            // listed, such as 9, 25, 27 or 35 and above.
            default:
                startDestinationId = R.id.defaultFeed;
                break;
            case 10:
                startDestinationId = R.id.epgGroupFeed;
                break;
            case 11:
                startDestinationId = R.id.similarContentFeed;
                break;
            case 26:
                startDestinationId = R.id.watchLaterVod;
                break;
            case 28:
                startDestinationId = R.id.watchingHistory;
                break;
            case 12:
                startDestinationId = R.id.homePageChannelFeed;
                break;
            case 13:
                startDestinationId = R.id.recommendedChannelFeed;
                break;
            case 14:
            case 15:
            case 16:
                // Ordinals 14, 15 and 16 all open homePageFeed.
                startDestinationId = R.id.homePageFeed;
                break;
            case 17:
                startDestinationId = R.id.continueWatchingFeed;
                break;
            case 18:
                startDestinationId = R.id.homePageCollectionFeed;
                break;
            case 19:
                startDestinationId = R.id.homePageSubscriptionFeed;
                break;
            case 20:
                startDestinationId = R.id.purchasesFeed;
                break;
            case 21:
                startDestinationId = R.id.seriesFeed;
                break;
            case 30:
                startDestinationId = R.id.personWorksFeed;
                break;
            case 32:
                startDestinationId = R.id.collectionItemFeed;
                break;
            case 33:
                startDestinationId = R.id.userRecommendationFeed;
                break;
            case 34:
                startDestinationId = R.id.filterFeedResult;
                break;
        }
        {
            // The cast needs R.id.navHostFragment in the layout to be a NavHostFragment, and it
            // needs the fragment to exist after super.onCreate.
            NavController navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostFragment)).getNavController();
            NavGraph graph = navController.getNavInflater().inflate(R.navigation.feed);
            // The start destination must be set before the graph is set, because setting the
            // graph opens that start screen.
            graph.setStartDestination(startDestinationId);
            Bundle args = new Bundle();
            args.putParcelable("feed_key", feed);
            // The args bundle becomes the start destination's arguments, so that screen reads the
            // feed under "feed_key".
            navController.setGraph(graph, args);
        }
    }

    public static final int DEFAULT_FEED_TYPE = 0;
}
