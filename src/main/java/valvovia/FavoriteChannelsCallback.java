/*
 * One Function1 class serves four callbacks of a FavoriteChannelsFragment. The int given to the
 * constructor chooses which branch invoke runs. Each branch casts its argument to the type it
 * expects, null-checks it through getClass(), acts on the fragment and returns Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class FavoriteChannelsCallback implements Function1 {
    /**
     * 0 opens a chosen channel, 1 clears the adapter, 2 applies a layout mode, and any other value
     * handles an activity result.
     */
    public final int type;
    public final FavoriteChannelsFragment fragment;

    public FavoriteChannelsCallback(FavoriteChannelsFragment favoriteChannelsFragment, int i) {
        this.type = i;
        this.fragment = favoriteChannelsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int action = this.type;
        FavoriteChannelsFragment favoriteChannelsFragment = this.fragment;
        switch (action) {
            case 0: {
                ChannelItem item = (ChannelItem) obj;
                // Throws NullPointerException on a null item before its channel is read.
                item.getClass();
                TvChannel channel = item.channel;
                ChannelAnalytics channelAnalytics = favoriteChannelsFragment.getSettingsViewModel();
                Place place = Place.Epg;
                // The selection is reported with Place.Epg before the channel is opened through
                // the streaming launcher.
                channelAnalytics.onChannelSelected(channel, place, null);
                ChannelOpener.openChannel(favoriteChannelsFragment, channel, null, favoriteChannelsFragment.getStreamingLauncher());
                return Unit.INSTANCE;
            }
            case 1: {
                Unit unit = (Unit) obj;
                unit.getClass();
                ChannelListAdapter channelListAdapter = favoriteChannelsFragment.getAdapter();
                // With no adapter yet, clearing is skipped and nothing else happens.
                if (channelListAdapter != null) {
                    // Submitting an empty string with an empty list leaves no channels shown.
                    channelListAdapter.submitChannels("", CollectionsKt.emptyList());
                }
                return Unit.INSTANCE;
            }
            case 2: {
                LayoutMode layoutMode = (LayoutMode) obj;
                layoutMode.getClass();
                favoriteChannelsFragment.applyLayoutMode(layoutMode);
                return Unit.INSTANCE;
            }
            default: {
                IntentEvent event = (IntentEvent) obj;
                event.getClass();
                // The IntentEvent is only null-checked; its code and intent are not passed on.
                favoriteChannelsFragment.handleActivityResult();
                return Unit.INSTANCE;
            }
        }
    }
}
