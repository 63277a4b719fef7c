/*
 * Fetches missing EPG details for a search item and copies them into that same item. It publishes
 * Loading, Success or Error through a single-event LiveData. A failed load goes to
 * ConnectionRetry, which shares loadingState and later calls onInternetAvailable with task id 1.
 * That callback reloads the remembered item, which is kept in currentEpg between the failure and
 * the retry.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity.SearchEpg
import com.zenrorio.util.architecture.BaseViewModel
import common.AppDispatchers
import common.Resource
import common.Resource.Error
import common.Resource.Loading
import common.Resource.Success
import common.SingleLiveEvent
import connection.ConnectionRetry
import content.SearchInteractor
import kotlinx.coroutines.launch
import mds.MdsInteractor
import results.Result
import java.util.concurrent.CancellationException

class EpgDescriptionLoadingViewModel(
    private val searchInteractor: SearchInteractor,
    mdsInteractor: MdsInteractor,
    dispatchers: AppDispatchers
) : BaseViewModel() {

    val resultState = SingleLiveEvent<Resource<SearchEpg>>()

    val loadingState = MutableLiveData<Boolean>()

    /**
     * The retry helper gets the loading flag to update and the callback to run when the connection
     * returns.
     */
    private val connectionRetry =
        ConnectionRetry(mdsInteractor, loadingState, ::onInternetAvailable, dispatchers)

    /**
     * Holds the last item that started a load, so a retry can repeat it.
     */
    private var currentEpg: SearchEpg? = null

    fun loadEpgDescription(epgItem: SearchEpg) {
        // Loads only when liveness is unknown or the description is missing, and a show id exists.
        // For example, isLive=false, description "News", showId "5" goes straight to Error, while
        // description null with showId "5" loads.
        if ((epgItem.isLive == null || epgItem.description.isNullOrEmpty()) && !epgItem.showId.isNullOrEmpty()) {
            currentEpg = epgItem

            resultState.value = Loading()
            viewModelScope.launch {
                // Cancellation is rethrown, any other failure is kept for the retry below
                val detailsResult = try {
                    Result.Success(searchInteractor.loadEpgDetails(epgItem.showId))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.Failure(e)
                }
                // The caller's item is mutated in place, so Success carries the very object that
                // was passed in.
                if (detailsResult is Result.Success) {
                    val epgDetails = detailsResult.value
                    epgItem.title = epgDetails.title
                    epgItem.description = epgDetails.description
                    epgItem.startTime = epgDetails.startTime
                    epgItem.endTime = epgDetails.endTime
                    epgItem.channelName = epgDetails.channelName
                    epgItem.genre = epgDetails.genre
                    epgItem.year = epgDetails.year
                    epgItem.imageUrl = epgDetails.imageUrl
                    epgItem.rating = epgDetails.rating
                    epgItem.ageRating = epgDetails.ageRating
                    resultState.value = Success(epgItem)
                }
                // On failure, whatever retry returns for the error becomes the Error payload.
                detailsResult.exceptionOrNull()?.let { error ->
                    connectionRetry.retry(error, taskId = 1)
                        .run {
                            resultState.value = Error(this)
                        }
                }
            }

        } else {
            // No load is needed or possible here, so an Error with a bare exception is emitted and
            // currentEpg keeps its previous value.
            resultState.value = Error(Exception())
        }
    }

    /**
     * Only task id 1 is handled. The rerun goes through loadEpgDescription again, so the same
     * eligibility check applies.
     */
    private fun onInternetAvailable(taskId: Int) {
        when (taskId) {
            1 -> currentEpg?.let { epg ->
                loadEpgDescription(epg)
            }
        }
    }

    companion object
}
