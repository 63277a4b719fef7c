package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bb.DrmInteractor
import vod.VodModel
import be.AdsUrlGenerator
import com.zenrorio.phoenix.core.model.api.feeds.data.MetadataError
import com.zenrorio.phoenix.core.model.ui.model.entity_feeds.SimilarFilmsFeedModel
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.MetaData
import com.zenrorio.phoenix.core.model.ui.synthetic.TargetActionMetaData
import com.zenrorio.phoenix.core.model.ui.synthetic.TrailerPlayerData
import com.zenrorio.phoenix.core.model.ui.synthetic.VodPlayerData
import com.zenrorio.phoenix.core.model.api.DrmType
import db.StreamingProtocol
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mc.OfferType
import od.PurchaseInteractor
import qa.PurchaseItem
import sk.FeatureFlags
import sk.Outcome
import sk.valueOrNull
import ta.ResultHolder
import td.TargetActionsInteractor
import common.AppDispatchers
import common.SingleLiveEvent
import common.resourceOf
import u9.AdBannerType
import vc.extractOffers
import vc.hasPurchasedOffer
import filmdetails.FilmDetailsInteractor
import mds.MdsSettingsInteractor

class VodDetailsViewModel(
    entity: Entity,
    filmDetailsInteractor: FilmDetailsInteractor,
    private val targetActionsInteractor: TargetActionsInteractor,
    private val drmInteractor: DrmInteractor,
    private val purchaseInteractor: PurchaseInteractor,
    private val adsUrlGenerator: AdsUrlGenerator,
    private val targetActionsErrorMessage: String,
    private val mdsSettingsInteractor: MdsSettingsInteractor,
    private val dispatchers: AppDispatchers
) : BaseFilmViewModel(entity, filmDetailsInteractor) {
    val statusLiveData = MutableLiveData<Boolean>()

    val errorEvent = SingleLiveEvent<Any>()
    val resetEvent = SingleLiveEvent<Unit>()

    val currentVodModel: VodModel?
        get() = filmState.value?.data

    var offerType: OfferType? = null
    var playerData: EditablePlayerData? = null
    var playerReady: Boolean = false
    var trailerShown: Boolean = false

    private var metaData: MetaData? = null

    /**
     * Posts true and returns every offer from purchaseInteractor only when at least one offer id
     * in the model's metadata is among them. Otherwise it posts false and returns an empty list. A
     * null model, missing metadata offers or no offers all count as no match.
     */
    private suspend fun checkOffersAvailable(vodModel: VodModel?): List<PurchaseItem> {
        val offers = purchaseInteractor.getOffers()
        val offerIds = vodModel?.targetActionMetaData?.offers
            ?.let { extractOffers(it) }
            ?.map { it.id }
            ?.filterNotNull()
            ?: emptyList()

        return if (offers.isNotEmpty()
            && offerIds.isNotEmpty()
            && offerIds.intersect(offers.map { it.id }.toSet()).isNotEmpty()
        ) {
            statusLiveData.postValue(true)

            return offers
        } else {
            statusLiveData.postValue(false)

            emptyList()
        }
    }

    private suspend fun loadVodModel(entity: Entity): VodModel? {
        metaData = filmDetailsInteractor.loadMetaData(entity.id)

        // When metadata is missing, an empty vodId is requested.
        return filmDetailsInteractor.loadVodModel(metaData?.vodId.orEmpty(), false)?.apply {
            setTitle(metaData?.vodId)
            setSubtitle(metaData?.trailerUrl)
            similarFilms = SimilarFilmsFeedModel(entity.id)
            similarFilms?.title = metaData?.similarFilmsTitle.orEmpty()
            setDescription(metaData?.description)
            setGenres(metaData?.genres)
        }
    }

    private suspend fun loadSimilarFilms(vodModel: VodModel) {
        filmDetailsInteractor.loadSimilarFilms(film.id, "", "0")
            .let { result ->
                vodModel.similarFilms?.items = result.items.toMutableList()
                vodModel.similarFilms?.total = result.total
            }
    }

    /**
     * This never returns null. A null metadataId or a failed fetch yields metadata holding only
     * targetActionsErrorMessage.
     */
    private suspend fun loadTargetActions(metadataId: String?): TargetActionMetaData {
        metadataId?.let {
            val result = try {
                Outcome.Success(targetActionsInteractor.getTargetActions(metadataId, drmInteractor.currentToken()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Failure(e)
            }

            result.valueOrNull()
                ?.let { return it }
        }

        return TargetActionMetaData(
            error = MetadataError(
                message = targetActionsErrorMessage
            )
        )
    }

    private fun updateResultsStatus(
        results: Map<String, ResultHolder>,
        vodModel: VodModel?
    ) {
        // Only the first error result is published, and any later ones are dropped.
        results.values.filterIsInstance<ResultHolder.ErrorResult>().firstOrNull()?.let {
            errorEvent.value = it.error
        }

        hasPurchasedOffer(results, vodModel?.targetActionMetaData?.offers ?: emptyList())
            .let {
                statusLiveData.postValue(it)
            }
    }

    private fun updatePlayerData(model: VodModel) {
        val targetActionMetaData = model.targetActionMetaData

        val contentId = targetActionMetaData?.contentId
        val channelNumber = model.quality
        val title = model.subtitle.orEmpty()
        val channelName = targetActionMetaData?.description.orEmpty()
        val logo = metaData?.metadataId.orEmpty()
        val isPlayable = model.isPlayable
        // These defaults apply when the metadata gives no DRM type or protocol.
        val drmType = targetActionMetaData?.drmType ?: DrmType.GS_DRM
        val streamingProtocol = targetActionMetaData?.streamingProtocol ?: StreamingProtocol.HLS_AES
        val duration = targetActionMetaData?.duration

        // An ad tag is built only for Avod offers. Any other offer type leaves adTag null.
        val adTag = if (targetActionMetaData?.offerTypes?.contains(OfferType.Avod) == true) {
            adsUrlGenerator.generateUrl(AdBannerType.CINEMA_BANNER, targetActionMetaData.description)
        } else {
            null
        }

        val actors = targetActionMetaData?.actors.orEmpty()
        val vodPlayerData = VodPlayerData(
            contentId,
            channelNumber,
            title,
            channelName,
            logo,
            isPlayable,
            duration,
            drmType,
            streamingProtocol,
            adTag = adTag,
            actors = actors
        )

        model.setPlayerData(vodPlayerData)

        model.setTrailerPlayerData(
            TrailerPlayerData(
                metaData?.trailerUrl.orEmpty(),
                model.subtitle.orEmpty(),
                metaData?.metadataId.orEmpty(),
                model.quality
            )
        )
    }

    private suspend fun loadTrailer(model: VodModel?) {
        val result = try {
            val actualModel = model ?: currentVodModel
            val offers = checkOffersAvailable(model)

            if (offers.isNotEmpty()) {
                val purchased =
                    purchaseInteractor.checkPurchases(offers, onNext = { updateResultsStatus(it, actualModel) })

                // Target actions are reloaded and the state reposted only for a confirmed purchase
                // with a known model.
                if (actualModel != null && purchased) {
                    applyTargetActions(actualModel)
                    filmState.postValue(resourceOf(actualModel))
                }
            }

            Outcome.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Outcome.Failure(e)
        }

        // Other failures go to errorEvent and do not fail loadDetails. The value setter requires
        // the main thread.
        result.error?.let { errorEvent.value = it }
    }

    private suspend fun applyTargetActions(model: VodModel) {
        val targetActionMetaData = loadTargetActions(metaData?.metadataId)
        model.setTargetActionMetaData(targetActionMetaData)

        updatePlayerData(model)
    }

    /**
     * The order matters. loadVodModel fills metaData, and the later steps read its metadataId and
     * trailerUrl. When no model loads, null is returned and the other steps are skipped.
     */
    override suspend fun loadDetails(): VodModel? {
        val vodModel = loadVodModel(film) ?: return null
        loadSimilarFilms(vodModel)

        vodModel.setMetadataId(metaData?.metadataId)

        applyTargetActions(vodModel)

        loadTrailer(vodModel)

        return vodModel
    }

    fun hasPlayableDuration(state: VodModel): Boolean {
        val result = state.targetActionMetaData ?: return false

        // A missing duration counts as 0, so it is treated as not playable.
        return result.isPlayable == true && (result.duration ?: 0L) > 0L
    }

    fun canPlayOffline(): Boolean {
        if (!mdsSettingsInteractor.isEnabled()) return false

        return currentVodModel?.targetActionMetaData?.isOfflineAllowed != null
                && currentVodModel?.drmType != null
                && FeatureFlags.isEnabled()
    }

    fun hasPurchasableOffer(): Boolean {
        return purchaseInteractor.isPurchasable()
    }

    fun resetWatchProgress(isResetWatchProgress: Boolean) {
        // Nothing happens when the current model holds no VodPlayerData.
        val playerData = currentVodModel?.playerData as? VodPlayerData ?: return

        if (isResetWatchProgress) {
            playerData.watchProgress = 0L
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

    fun refreshVodModel() {
        viewModelScope.launch {
            currentVodModel.let {
                checkOffersAvailable(it)
            }
        }
    }

    companion object {
        private val TAG = VodModel::class.java.simpleName
    }
}
