/*
 * Publishes the channel groups that have channels to the UI as a Resource. Data arrives by two
 * routes: the group stream started by loadChannels, and a named update counter that re-reads the
 * groups on each emission. Both routes go through postChannels, which numbers the groups. The
 * counter is removed again when the view model is cleared.
 */
package com.zenrorio.phoenix.viewmodel.channels

import androidx.lifecycle.MutableLiveData
import com.zenrorio.util.architecture.BaseViewModel
import counters.CounterUpdateManager
import interactors.ChannelsInteractor
import common.Resource
import valvovia.RestCategory as ChannelGroup
import ui.EpgDataUpdateManager

class ChannelsViewModel(
    private val channelsInteractor: ChannelsInteractor,
    private val counterUpdateManager: CounterUpdateManager,
    epgDataUpdateManager: EpgDataUpdateManager
) : BaseViewModel() {

    init {
        // The subscription lasts for the view model's lifetime, so every counter emission re-posts
        // the whole group list.
        epgDataUpdateManager.observeCounter(
            "channels_screen_update_counter"
        ).subscribeObservable(
            { postChannels(channelsInteractor.getChannelGroups()) },
            // errors of the update counter are ignored
            { TAG }
        )
    }

    val channelsLiveData = MutableLiveData<Resource<List<ChannelGroup>>>()

    private fun postChannels(groups: List<ChannelGroup>) {
        // Empty groups are dropped before numbering, so positions run from 0 with no gaps. For
        // example, A(3 channels), B(0) and C(2) become A=0 and C=1. If no group remains, an error
        // wrapping NoSuchElementException is posted instead.
        val filteredGroups = groups.filter { it.channels.isNotEmpty() }
        // number the non-empty groups in order before sending them to the UI
        channelsLiveData.setValue(filteredGroups.takeIf { it.isNotEmpty() }?.onEachIndexed { index, channelGroup ->
            channelGroup.position = index
        }?.let { Resource.success(it) } ?: Resource.error(NoSuchElementException()))
    }

    fun loadChannels() {
        // Loading is set only when there is no value yet, so a repeat call leaves the last result
        // visible until new data or an error arrives.
        if (channelsLiveData.value == null) {
            channelsLiveData.setValue(Resource.loading())
        }
        channelsInteractor.observeChannelGroups().subscribeObservable(
            { groups -> @Suppress("UNCHECKED_CAST") postChannels(groups as List<ChannelGroup>) },
            { throwable: Throwable -> channelsLiveData.setValue(Resource.error(throwable)) })
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the same counter name that init observes.
        counterUpdateManager.removeCounter("channels_screen_update_counter")
    }

    companion object {
        private val TAG = ChannelsViewModel::class.java.simpleName
    }
}
