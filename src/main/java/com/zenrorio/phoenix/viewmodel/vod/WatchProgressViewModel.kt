package com.zenrorio.phoenix.viewmodel.vod

import com.zenrorio.phoenix.core.model.ui.WatchProgressPoint
import com.zenrorio.util.architecture.BaseViewModel
import common.AppDispatchers
import mds.MdsSettingsInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import progress.WatchProgressInteractor
import utils.FlagUtils

class WatchProgressViewModel(
    private val interactor: WatchProgressInteractor,
    private val settings: MdsSettingsInteractor,
    private val dispatchers: AppDispatchers,
    // The App's scope: a save and its sync go on after the player closes (and the view model with it).
    private val appScope: CoroutineScope,
) : BaseViewModel() {

    private var counterInSeconds = 0L
    private var syncJob: Job? = null
    private var lastPosition = 0L
    private var lastCounter: Long? = null

    @Synchronized
    fun restartSync() {
        // The previous sync is cancelled first, so this method leaves only one sync job running.
        FlagUtils.cancelJob(syncJob)
        syncJob = appScope.launch(dispatchers.io) {
            interactor.sync()
        }
    }

    private fun shouldStore(counterInSeconds: Long, forceStore: Boolean): Boolean {
        val syncInterval =
            settings.mdsSettings?.watchPointSendingInterval
        // A save happens when forced or when the counter reaches the interval. With an
        // interval of 30, the 30th change saves and resets the counter. A null or zero interval
        // leaves only forced saves.
        val shouldStore = forceStore ||
                syncInterval != null && syncInterval > 0 && syncInterval.toLong() <= counterInSeconds
        return shouldStore
    }

    fun trackProgress(
        contentId: String?,
        position: Long,
        duration: Long,
        isTrailer: Boolean,
        isAd: Boolean,
        isError: Boolean,
        forceStore: Boolean
    ) {
        // Rejected calls return before touching the counter or lastPosition.
        val isInvalid =
            contentId.isNullOrEmpty() || isTrailer || isAd || isError || duration <= 0L
        if (isInvalid) return

        // Only calls with a moved position count, so a paused player never reaches the interval.
        if (lastPosition != position) counterInSeconds += 1
        lastPosition = position

        // contentId is already known non-empty here; this gives a non-null local for the
        // coroutine.
        val currentContentId = contentId ?: return

        if (shouldStore(counterInSeconds, forceStore)) {
            counterInSeconds = 0L
            appScope.launch(dispatchers.io) {
                val point = WatchProgressPoint(
                    metadataId = currentContentId,
                    progressSeconds = position,
                    durationSeconds = duration
                )
                interactor.save(point)
                // Each stored point restarts the sync that hands the points on to the service.
                restartSync()
            }
        }
    }

    fun getCounter(): Long? = lastCounter
}
