/*
 * Tracks which actions one season offers and turns an episode choice into one-shot events.
 * updateAvailability fills the shared availableTypes set and publishes buttonState. selectEpisode
 * and onSyncStatesChanged then read that set. Until updateAvailability runs, the set is empty, so
 * selecting emits nothing and only the season's sync entry can make canPlay true.
 */
package com.zenrorio.phoenix.viewmodel.serials

import androidx.lifecycle.MutableLiveData

import com.zenrorio.phoenix.core.model.ui.series.Episode
import valvovia.TargetActionMetaData
import com.zenrorio.util.architecture.BaseViewModel

import valvovia.ContentTier as ActionType

import common.SingleLiveEvent

class SeasonViewModel(
    private val seasonId: String
) : BaseViewModel() {

    val canPlay = MutableLiveData<Boolean>()
    val buttonState = MutableLiveData<Int>()

    val buyEvent = SingleLiveEvent<Episode>()
    val seasonEvent = SingleLiveEvent<String>()
    val avodEvent = SingleLiveEvent<Pair<String, String>>()
    val watchEvent = SingleLiveEvent<Pair<String, String>>()

    var currentEpisode: Episode? = null
        private set

    private var availableTypes: Set<ActionType> = emptySet()

    private fun hasWatchableType(): Boolean =
        availableTypes.any { it == ActionType.Watch || it == ActionType.Avod }

    // 2: nothing available, 0: purchase only, 1: otherwise
    private fun computeButtonState(): Int = when {
        // This is checked first, so a set such as {Buy, None} gives 2, not 0.
        availableTypes.isEmpty() || availableTypes.contains(ActionType.None) -> 2
        // Only an exact {Buy} gives 0; {Buy, Avod} falls through to 1.
        availableTypes.size == 1 && availableTypes.contains(ActionType.Buy) -> 0
        else -> 1
    }

    fun emitSeasonEvent() {
        seasonEvent.setValue(seasonId)
    }

    fun onSyncStatesChanged(syncStates: SeriesViewModel.SyncStates) {
        // A missing entry for this season counts as false.
        canPlay.setValue(
            (syncStates.isAllSynced && !hasWatchableType()) ||
                syncStates.seasonStates.get(seasonId) == true
        )
    }

    fun selectEpisode(episode: Episode) {
        currentEpisode = episode
        when {
            // Order matters: {Buy, Avod} reaches buyEvent before the Avod branch, {Buy, Watch}
            // ends in watchEvent, and an empty set or {None} emits nothing while currentEpisode is
            // still set.
            availableTypes.size == 1 && availableTypes.contains(ActionType.Buy) ->
                emitSeasonEvent()

            availableTypes.containsAll(listOf(ActionType.Buy, ActionType.Avod)) ->
                buyEvent.setValue(episode)

            availableTypes.contains(ActionType.Avod) ->
                emitAvodEvent(episode)

            availableTypes.contains(ActionType.Watch) ->
                emitWatchEvent(episode)
        }
    }

    fun updateAvailability(targetActionMetaData: TargetActionMetaData?) {
        // With a nested list, only the entry for this season counts; otherwise the top-level actions are used
        val children = targetActionMetaData?.seasons
        availableTypes = when {
            // A seasons list without this id yields an empty set, and so state 2, with no fallback
            // to the top-level actions.
            children != null -> children.find { it.id == seasonId }?.actions.orEmpty()
            else -> targetActionMetaData?.actions.orEmpty()
        }
        buttonState.setValue(computeButtonState())
    }

    fun emitWatchEvent(episode: Episode) {
        watchEvent.setValue(seasonId to episode.id)
    }

    fun emitAvodEvent(episode: Episode) {
        avodEvent.setValue(seasonId to episode.id)
    }
}
