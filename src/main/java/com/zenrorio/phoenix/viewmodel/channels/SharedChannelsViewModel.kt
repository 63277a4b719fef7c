/*
 * Holds state shared between the channel screens: whether shared channels are on, and which list
 * layout is chosen. Switching on requires an authorized user. Otherwise an error event is emitted
 * and the state stays as it was. The layout reads as Detailed until setGridMode is first called.
 */
package com.zenrorio.phoenix.viewmodel.channels

import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDestination
import auth.AuthInteractor
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import com.zenrorio.util.architecture.BaseViewModel
import valvovia.LayoutMode as ViewMode
import common.SingleLiveEvent

class SharedChannelsViewModel(private val authInteractor: AuthInteractor) : BaseViewModel() {
    val stateLiveData: MutableLiveData<SharedChannelsState> = MutableLiveData(SharedChannelsState.OffState)

    /**
     * save view mode
     */
    val viewModeLiveData: MutableLiveData<ViewMode> = MutableLiveData<ViewMode>()
    /**
     * Receives a NoAuthException when setState refuses to switch on.
     */
    val errorEvent = SingleLiveEvent<Throwable>()

    fun isStateOn(): Boolean {
        return stateLiveData.value is SharedChannelsState.OnState
    }

    /**
     * Falls back to Detailed while viewModeLiveData has no value.
     */
    val viewMode: ViewMode
        get() = viewModeLiveData.value ?: ViewMode.Detailed

    fun setState(state: SharedChannelsState) {
        // Only the on state is gated by authorization; switching off always goes through.
        if (state is SharedChannelsState.OnState) {
            if (!authInteractor.isAuthorized()) {
                errorEvent.postValue(NoAuthException())
                return
            }
        }

        stateLiveData.setValue(state)
    }

    fun setGridMode(isGridMode: Boolean) {
        viewModeLiveData.setValue(if (isGridMode) ViewMode.Grid else ViewMode.Detailed)
    }


    /**
     * Either off, or on with an optional destination that the channels were opened from.
     */
    sealed interface SharedChannelsState {
        /**
         * Shared channels are off
         */
        data object OffState : SharedChannelsState {
            /**
             * Gives a short name in logs in place of the default object string.
             */
            override fun toString() = "Off"
        }

        /**
         * Shared channels are on.
         *
         * @property originMenuItemDestination destination the channels were opened from; may be null.
         */
        data class OnState(val originMenuItemDestination: NavDestination? = null) : SharedChannelsState {
            override fun toString(): String {
                return "On(originMenuItemDestination=$originMenuItemDestination)"
            }
        }
    }
}
