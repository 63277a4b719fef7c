package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by MainActivity and its channel screens: the layout of the channel lists (kept across
 * recreation by MainActivity) and the drawer section a screen asks to be selected. The channels
 * screen also keeps one of its own (its LayoutModeCache): what it shows (all channels or the
 * favourites) and its logout prompts.
 */
class LayoutModeState : ViewModel() {
    @JvmField
    val modeLiveData = MutableLiveData(LayoutMode.Detailed)

    @JvmField
    val menuSelection = MutableLiveData<MenuSelection>()

    val layoutMode: LayoutMode get() = modeLiveData.value ?: LayoutMode.Detailed

    fun mode(): LayoutMode = layoutMode

    fun get(): LayoutMode = layoutMode

    @JvmField
    val contentState = MutableLiveData<ChannelsContent>(AllChannelsContent)

    /** Each value asks the channels screen to offer a logout. */
    @JvmField
    val dialogState = MutableLiveData<Unit>()

    fun selectMenu(selection: MenuSelection) {
        menuSelection.value = selection
    }
}
