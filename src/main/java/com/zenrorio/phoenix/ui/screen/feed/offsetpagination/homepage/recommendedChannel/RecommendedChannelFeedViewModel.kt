/*
 * Builds a recommended channel feed from a continuing flow of channel groups. The first emission
 * becomes the page that loadPage returns, and later emissions are published directly. A Channel
 * hands that first value from the collecting coroutine back to the suspended loadPage. collectJob
 * keeps the collector so the next load cancels it.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.recommendedChannel

import androidx.lifecycle.viewModelScope
import feedmodel.SimilarFilmsResult
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mds.MdsInteractor
import results.Result as Outcome
import utils.FlagUtils
import valvovia.TvChannel
import xc.toEntity
import xc.HomePageInteractor

class RecommendedChannelFeedViewModel(
    private val homePageInteractor: HomePageInteractor,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    /**
     * The collector started by the latest loadPage; it is null before the first load.
     */
    private var collectJob: Job? = null

    init {
        loadInitial()
    }

    override suspend fun loadPage(
        limit: String?,
        offset: String?
    ): SimilarFilmsResult {

        // Cancels the previous collector so an older flow stops publishing after a reload.
        FlagUtils.cancelJob(collectJob)

        val channelFlow = createChannelFlow()
        // Rendezvous channel: send suspends until the receive below takes the value.
        val firstValue = Channel<SimilarFilmsResult>()

        val job = viewModelScope.launch {

            channelFlow.collect { result ->

                // The first page goes through the channel, which is then closed;
                // later emissions fail to send and update the page directly.
                val sendResult: Outcome<Unit> = try {
                    firstValue.send(result)
                    Outcome.Success(Unit)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Outcome.Failure(e)
                }

                if (sendResult is Outcome.Success) {
                    // Once closed, every later send throws, which sends following emissions to
                    // publish.
                    firstValue.close()
                }

                if (sendResult.exceptionOrNull() != null) {
                    publish(result)
                }
            }
        }

        val (page, newJob) = firstValue.receive() to job
        collectJob = newJob
        return page
    }

    private fun createChannelFlow(): Flow<SimilarFilmsResult> =
        homePageInteractor.feedFlow().map { channelGroup ->

            val channels = channelGroup?.channels
                ?.map { (it as TvChannel).toEntity() }
                .orEmpty()

            SimilarFilmsResult(channels)
        }
}
