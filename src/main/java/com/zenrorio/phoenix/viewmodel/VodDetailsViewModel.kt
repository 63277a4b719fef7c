package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.LiveData
import valvovia.adsUrlOf
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import vod.VodModel
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import feed.Feed
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import valvovia.ApiCallUseCase
import common.AppDispatchers
import common.SingleLiveEvent
import common.resourceOf
import filmdetails.FilmDetailsInteractor
import bd.VodFeedInteractor
import valvovia.ApiError
import valvovia.AuthResult
import valvovia.ContentTier
import valvovia.PendingAuthAction
import valvovia.TargetActionMetaData

class VodDetailsViewModel(
    entity: Entity,
    filmDetailsInteractor: FilmDetailsInteractor,
    private val targetActionsInteractor: ApiCallUseCase,
    private val targetActionsErrorMessage: String,
    private val dispatchers: AppDispatchers,
    private val vodFeedInteractor: VodFeedInteractor,
) : BaseFilmViewModel(entity, filmDetailsInteractor) {
    val statusLiveData = MutableLiveData<Boolean>()

    val errorEvent = SingleLiveEvent<Any>()
    val resetEvent = SingleLiveEvent<Unit>()

    /** The film as the details screen shows it; null while it loads or when it failed. */
    val filmData: LiveData<VodModel?> = filmState.map { it.data }

    /** True while a purchase waits for the server to confirm it (the Buy block shows its loader). */
    val purchaseInProgress = MutableLiveData(false)

    /** The error of the last load. */
    val syncError: LiveData<Throwable> = MediatorLiveData<Throwable>().apply {
        addSource(filmState) { state -> state.error?.let { value = it } }
    }

    /** Open the player with the current film. */
    val playerScreenEvent = SingleLiveEvent<Unit>()

    /** Open the offers screen to buy the film. */
    val offersScreenEvent = SingleLiveEvent<PurchaseFlowType>()

    /** The content to play once the parental PIN flow allows it (content of 18+). */
    val parentPinEvent = SingleLiveEvent<VodPlayerData>()

    /** A card of a feed on the screen was chosen, or a feed's "all". */
    val openEntityEvent = SingleLiveEvent<Entity>()
    val openFeedEvent = SingleLiveEvent<Feed>()

    val currentVodModel: VodModel?
        get() = filmState.value?.data

    var playerData: VodPlayerData? = null
    var trailerShown: Boolean = false

    /** The film is played as soon as it is loaded again (after signing in). */
    var pendingPlay = false
    var reloadSuspended = false
    var selectedAction: ContentTier? = null
    var pendingAuthRequest: PendingAuthAction? = null

    /**
     * This never returns null. A failed fetch yields metadata holding only
     * targetActionsErrorMessage.
     */
    private suspend fun loadTargetActions(metadataId: String): TargetActionMetaData {
        return try {
            targetActionsInteractor.fetchStreamUrl(metadataId, DrmManager.getDomainCode())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            TargetActionMetaData(metadataError = ApiError(title = targetActionsErrorMessage, detail = targetActionsErrorMessage))
        }
    }

    private fun updatePlayerData(model: VodModel) {
        val actions = model.targetActionMetaData ?: return
        val vodPlayerData = VodPlayerData(
            actions.streamUrl, actions.ageRating ?: model.ageRating, model.title.orEmpty(), actions.contentId.orEmpty(), model.id,
            actions.hasSmokingScenes, actions.startWatchSecond, actions.drmType ?: DrmType.GS_DRM, EncryptionType.HLS_AES,
            adsUrlOf(actions), actions.streamTimestamps, actions.isRutubeContent, actions.isViewingStarted == true,
        )
        vodPlayerData.setTargetActionMetaData(actions)
        model.playerData = vodPlayerData
        playerData = vodPlayerData
    }

    private suspend fun loadSimilarFilms(vodModel: VodModel) {
        vodFeedInteractor.getSimilarContent(film.id, "", "0")
            .let { result ->
                vodModel.similarFilms?.items = result.items.toMutableList()
            }
    }

    private suspend fun applyTargetActions(model: VodModel) {
        model.targetActionMetaData = loadTargetActions(model.id)
        updatePlayerData(model)
    }

    /**
     * The film, then what the user may do with it. When no model loads, null is returned and the
     * other steps are skipped.
     */
    override suspend fun loadDetails(): VodModel? {
        val vodModel = filmDetailsInteractor.loadVodModel(film.id) ?: return null
        loadSimilarFilms(vodModel)
        applyTargetActions(vodModel)
        statusLiveData.postValue(vodModel.stream != null)
        purchaseInProgress.postValue(false)
        if (pendingPlay && vodModel.stream != null) playerScreenEvent.postValue(Unit)
        return vodModel
    }

    fun currentFilm(): VodModel? = currentVodModel

    /** The film is only previewed while its player data (its content) is not loaded. */
    val isPreview: Boolean get() = currentVodModel?.playerData == null

    fun hasWatchProgress(film: VodModel): Boolean = (film.targetActionMetaData?.startWatchSecond ?: 0L) > 0L

    fun hasPlayableDuration(state: VodModel): Boolean = state.stream != null && !state.duration.isNullOrEmpty()

    fun onActionClick(film: VodModel?, actionType: ContentTier?) {
        selectedAction = actionType
    }

    /** Watching starts at once, or through the parental PIN flow for content of 18+. */
    fun startWatching(film: VodModel, actionType: ContentTier) {
        val content = film.content ?: return
        selectedAction = actionType
        needsReload = true
        if ((content.ageRating ?: 0) >= ADULT_AGE) parentPinEvent.value = content else playerScreenEvent.value = Unit
    }

    suspend fun startVod() {
        playerScreenEvent.value = Unit
    }

    /** The purchase goes on outside this screen; until the server confirms it the Buy block waits. */
    fun buy(film: VodModel) {
        val actions = film.targetActionMetaData
        offersScreenEvent.value = PurchaseFlowType.FilmPurchaseFlow(
            actions?.offerGroups.orEmpty(), actions?.id ?: film.id, null, actions?.balance, film.content
        )
        purchaseInProgress.value = true
        reloadSuspended = false
        needsReload = true
    }

    fun playTrailer(film: VodModel) {
        val trailerUrl = film.trailerUrl ?: return
        trailerShown = true
        film.playerData = VodPlayerData(
            trailerUrl, film.ageRating, film.title.orEmpty(), film.id, film.id, null, 0L, DrmType.GS_DRM,
            EncryptionType.HLS_AES, null, emptyList(), false, false,
        )
        playerScreenEvent.value = Unit
    }

    fun onAuthResult(result: Any?) {
        val request = pendingAuthRequest
        pendingAuthRequest = null
        if (result != AuthResult.SuccessAuth) return
        pendingPlay = request?.playAfterAuth == true
        loadFilm()
    }

    fun openFeed(section: Feed) {
        openFeedEvent.value = section
    }

    fun onFeedItemClick(item: Any?) {
        (item as? Entity)?.let { openEntityEvent.value = it }
    }

    fun resetWatchProgress(isResetWatchProgress: Boolean) {
        // Nothing happens when the current model holds no VodPlayerData.
        val playerData = currentVodModel?.playerData ?: return

        if (isResetWatchProgress) {
            playerData.setProgressPosition(0L)
        }

        // resetEvent is posted about 200 ms later from the io dispatcher, after any watchProgress
        // reset. That is why postValue is used.
        viewModelScope.launch(dispatchers.io) {
            delay(200)
            resetEvent.postValue(Unit)
        }
    }

    fun onPlayClicked() {
        if (!busy) return

        viewModelScope.launch {
            // After a trailer, the flag is cleared and the whole film reloads. Otherwise only
            // target actions are refreshed on the current model.
            if (trailerShown) {
                trailerShown = false
                this@VodDetailsViewModel.loadFilm()
            } else {
                currentVodModel?.let {
                    applyTargetActions(it)
                    filmState.postValue(resourceOf(it))
                }
            }
        }
    }

    companion object {
        private val TAG = VodModel::class.java.simpleName

        /** Content of this age rating and above is played only through the parental PIN flow. */
        const val ADULT_AGE = 18
    }
}
