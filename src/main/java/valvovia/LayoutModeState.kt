package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by MainActivity and its channel screens: the layout of the channel lists (kept across
 * recreation by MainActivity) and the drawer section a screen asks to be selected.
 */
class LayoutModeState : ViewModel() {
    @JvmField
    val modeLiveData = MutableLiveData(LayoutMode.Detailed)

    @JvmField
    val menuSelection = MutableLiveData<MenuSelection>()

    val layoutMode: LayoutMode get() = modeLiveData.value ?: LayoutMode.Detailed

    fun mode(): LayoutMode = layoutMode

    fun selectMenu(selection: MenuSelection) {
        menuSelection.value = selection
    }
}
