/*
 * Sends search statistics: query events, the chosen search source, banner presses of several
 * kinds, and a content grid view. Channel banner presses first read the channel map from the EPG
 * provider and add the show id of that channel's current event.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import epg.ChannelsEpgProvider
import valvovia.SearchStatisticsEvent as SearchEvent
import searchstatistics.SearchEventData.Banner
import searchstatistics.SearchEventData.Query
import searchstatistics.SearchEventData.Source
import searchstatistics.SearchSource
import searchstatistics.SearchStatisticsManager

class SearchMonitoringViewModel(
    private val searchStatisticsManager: SearchStatisticsManager,
    private val channelsEpgProvider: ChannelsEpgProvider,
) : BaseViewModel() {

    /**
     * The inherited busy flag acts as a sent-once marker, so later calls are ignored while it
     * stays set.
     */
    fun onContentGridShown() {

        if (!busy) {
            sendContentGridScreenShown()
            busy = true
        }
    }

    fun onChannelBannerPressed(channelId: String, contentId: String?, sntId: String?) {

        // Only the first emitted map is used.
        val single = channelsEpgProvider.observeChannels().firstOrError()

        subscribeSingle(
            single = single,
            onSuccess = { channelsMap ->

                val currentEvent = channelsMap[channelId]
                val channelBannerAttrs = Banner(contentId, sntId, currentEvent?.showId)
                searchStatisticsManager.sendBannerEvent(SearchEvent.UiBannerChannelPressed, channelBannerAttrs)
            })
    }

    fun onPersonBannerPressed(personId: String?) {
        searchStatisticsManager.sendBannerEvent(SearchEvent.UiBannerPersonPressed, Banner(personId = personId))
    }

    fun onProgramBannerPressed(contentId: String?, sntId: String?, showId: String?) {
        searchStatisticsManager.sendBannerEvent(SearchEvent.UiBannerProgramPressed, Banner(contentId, sntId, showId))
    }

    fun onVodBannerPressed(titleId: String?) {
        searchStatisticsManager.sendBannerEvent(SearchEvent.UiBannerVodPressed, Banner(titleId = titleId))
    }

    fun sendContentGridScreenShown() {
        searchStatisticsManager.sendEvent(SearchEvent.UiContentGridScreenShow)
    }

    fun onSearchEvent(event: SearchEvent, searchQuery: String) {
        searchStatisticsManager.sendSearchQuery(event, Query(searchQuery))
    }

    fun onSearchSourceSelected(source: SearchSource) {
        // Only the source's value is sent, not the source object itself.
        searchStatisticsManager.sendSource(Source(source.value))
    }
}
