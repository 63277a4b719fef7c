/*
 * Three feed kinds, each with a string value; two differ from their constant names.
 */
package valvovia;

public enum FeedType {
    HomePageBannerFeed("HomePageBannerFeed"),
    HomePageMdsFeed("HomePageMDSFeed"),
    ContinueWatchingFeed("HomePageHistoryFeed");

    public final String value;

    FeedType(String value) {
        this.value = value;
    }
}
