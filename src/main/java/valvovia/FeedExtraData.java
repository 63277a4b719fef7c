/*
 * Screen extra that carries one FeedData, with value equality based only on that feed.
 */
package valvovia;

import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData;

public final class FeedExtraData implements ScreenExtra {
    public final FeedData feed;

    public FeedExtraData(FeedData feed) {
        this.feed = feed;
    }

    /**
     * The identity check short-circuits first; otherwise it is equal only to another FeedExtraData
     * whose feed is equal, so a different ScreenExtra type never matches.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FeedExtraData) {
                FeedExtraData feedExtraData = (FeedExtraData) obj;
                if (this.feed.equals(feedExtraData.feed)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the feed alone, matching equals; a null feed would throw here and in
        // equals.
        return this.feed.hashCode();
    }

    @Override
    public final String toString() {
        return "FeedExtra(feed=" + this.feed + ")";
    }
}
