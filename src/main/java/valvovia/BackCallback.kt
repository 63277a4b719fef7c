package valvovia

import androidx.activity.OnBackPressedCallback
import com.zenrorio.phoenix.ui.screen.channels.ChannelsFragment

/** Back on the channels screen while it shows the favourites: back to all channels. */
class BackCallback(private val fragment: ChannelsFragment) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() = fragment.showAllChannels()
}
