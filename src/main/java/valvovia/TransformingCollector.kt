/*
 * Wraps a downstream FlowCollector and applies one of twenty mappings or filters to every value,
 * chosen by the integer transformFun fixed at construction. Each emit casts the incoming value to
 * the type its branch expects, so a value of the wrong type throws ClassCastException. The branch
 * then drops the value, converts it, or expands it before passing it to flowCollector. The
 * branches handle booleans, navigation entries, player events and track states, channel sections,
 * payment events and program lists. Any number outside 0 to 19 falls to the program-list branch.
 */
package valvovia

import com.zenrorio.google_billing.exceptions.ServerTimeoutException
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.PlayerException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

@Suppress("Unchecked", "unused", "UNUSED_EXPRESSION")
class TransformingCollector(
    @JvmField val flowCollector: FlowCollector<*>,
    @JvmField val transformFun: Int
) : FlowCollector<Any?> {

    /**
     * The middle argument is discarded; the collector and branch number are kept as in the primary
     * constructor.
     */
    constructor(flowCollector: FlowCollector<*>, ignored: Any?, transformFun: Int) : this(flowCollector, transformFun)

    /**
     * Every branch evaluates to Unit, so dropping a value just means skipping the downstream emit.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit = when (transformFun) {
        // Branches 0 and 1 are identical: only true is forwarded, false is dropped.
        0 -> {
            if (value as Boolean) {
                (flowCollector as FlowCollector<Boolean>).emit(value)
            }
        }
        1 -> {
            if (value as Boolean) {
                (flowCollector as FlowCollector<Boolean>).emit(value)
            }
        }
        // The popup type is emitted, then None after popupDisplayDuration, so downstream always
        // sees a dismissal after each popup; this emit does not return until the delay ends.
        2 -> {
            (flowCollector as FlowCollector<PinPopupType>).emit(value as PinPopupType)
            delay(ParentalPinPresenter.popupDisplayDuration)
            (flowCollector as FlowCollector<PinPopupType>).emit(PinPopupType.None)
        }
        // Emits true only when the item equals EmptyDetailsItem, and false for every other item.
        3 -> {
            (flowCollector as FlowCollector<Boolean>).emit(value as DetailsItem == EmptyDetailsItem)
        }
        4 -> {
            // An is-check rather than a cast, so non-success states are silently dropped instead
            // of throwing.
            if (value is SuccessState<*>) {
                (flowCollector as FlowCollector<SuccessState<*>>).emit(value)
            }
        }
        5 -> {
            // A null section yields an empty list; otherwise one ChannelItem is built, reusing the
            // title as imageUrl, with rating 0.
            value as ChannelSection?
            (flowCollector as FlowCollector<List<ChannelItem>>).emit(
                if (value != null) {
                    val data = value
                    val title = data.title
                    val list = value.channels.map {
                        it.toRecommendationChannel()
                    }
                    listOf(
                        ChannelItem(
                            title = title,
                            imageUrl = title,
                            rating = 0,
                            type = VodType.HomePageChannelRecommendations,
                            items = ArrayList(list)
                        )
                    ).filter {
                        // The single item survives only if its content is non-empty, so the
                        // emitted list can still be empty.
                        it.content.isNotEmpty()
                    }
                } else {
                    emptyList()
                }
            )
        }
        6 -> {
            // Forwards every entry except those whose destination is a DialogDestination.
            if ((value as NavigationEntry).destination !is DialogDestination) {
                (flowCollector as FlowCollector<Any?>).emit(value)
            }
        }
        7 -> {
            // Branches 7 and 8 each forward only entries whose destination node id equals one
            // specific resource id.
            if ((value as NavigationEntry).destination.node.id == R.id.parentInstallPin) {
                (flowCollector as FlowCollector<Any?>).emit(value)
            }
        }
        8 -> {
            if ((value as NavigationEntry).destination.node.id == R.id.parentNotificationPin) {
                (flowCollector as FlowCollector<Any?>).emit(value)
            }
        }
        // Every PlayerErrorEvent comes out wrapped in ErrorWrapped; all other events pass through
        // unchanged.
        9 -> {
            (flowCollector as FlowCollector<PlayerEvent>).emit(
                when (val event = value as PlayerEvent) {
                    is PlayerErrorEvent -> {
                        ErrorWrapped(
                            when (val error = event.throwable) {
                                is PlayerException.DrmException -> {
                                    // Only DRM exceptions with these two codes become DrmError;
                                    // for example code 3201 gives DrmError(3201, details), while
                                    // any other code is wrapped as the original exception.
                                    when (error.code) {
                                        3232,
                                        3201 -> DrmError(error.code, error.details)
                                        else -> error
                                    }
                                }
                                else -> error
                            }
                        )
                    }
                    else -> value
                }
            )
        }
        // One tracks state becomes three sections in fixed order: video quality, audio, subtitles.
        10 -> {
            (flowCollector as FlowCollector<List<TrackSection>>).emit(
                listOf(
                    (value as PlayerTracksState).videoState.let { (availableQuality, currentQuality, isAutoMode) ->
                        val qualities = availableQuality.filter { it.size != null }
                        // Formats with no size are left out of the list, but hasQuality still
                        // checks the unfiltered availableQuality.
                        VideoQuality(
                            qualities =
                            buildList {
                                // keep one format per height, in the original order
                                addAll(
                                    qualities.intersect(
                                        qualities.sortedBy {
                                            // sortedBy is stable, so distinctBy keeps the first
                                            // format of each height, and intersect then restores
                                            // the original order; for example A(720), B(480),
                                            // C(720) gives A, B.
                                            it.size?.height
                                        }.distinctBy {
                                            it.size?.height
                                        }.toSet()
                                    ).map {
                                        // A format is marked selected only when auto mode is off
                                        // and it equals currentQuality.
                                        QualityItem(
                                            id = it.id,
                                            name = VideoFormatTexts.qualityName(it),
                                            isSelected = !isAutoMode && it == currentQuality
                                        )
                                    }
                                )
                                // The auto entry is always appended last, even when no sized
                                // format exists.
                                add(
                                    QualityItem(
                                        id = "autoQuality",
                                        name =
                                        when {
                                            // In auto mode with a known current height, the label
                                            // carries that height, for example 720; otherwise it
                                            // falls back to the plain auto string.
                                            isAutoMode
                                            -> currentQuality?.size?.height?.let {
                                                UiTexts.fromNumber(R.string.player_quality_auto_selected, it)
                                            } ?: ResourceErrorMessage(R.string.player_quality_auto)
                                            else -> ResourceErrorMessage(R.string.player_quality_auto)
                                        },
                                        isSelected = isAutoMode
                                    )
                                )
                            }.toList(),
                            hasQuality = availableQuality.isNotEmpty()
                        )
                    },
                    value.audioState.let { source ->
                        QualityList(
                            qualities =
                            source.tracks.map {
                                // Each audio track's name comes from languageName inside the
                                // unknown_language string; a track is selected when it equals
                                // selectedTrack.
                                QualityItem(
                                    name =
                                    UiTexts.fromString(
                                        R.string.unknown_language,
                                        CommonUtils2.languageName(it)
                                    ),
                                    id = it.id,
                                    isSelected = it == source.selectedTrack
                                )
                            },
                            hasQuality = source.tracks.isNotEmpty()
                        )
                    },
                    value.subtitleState.let { source ->
                        SubtitleList(
                            qualities =
                            ComposeHelpers.subtitleItems(source),
                            hasQuality = source.tracks.isNotEmpty()
                        )
                    }
                )
            )
        }
        11 -> {
            // Only details whose event is Start are forwarded.
            if ((value as ChannelItemDetails).event == EventStatus.Start) {
                (flowCollector as FlowCollector<Any?>).emit(value)
            }
        }
        12 -> {
            (flowCollector as FlowCollector<StatusObjects>).emit(
                if (value as Boolean) {
                    // true maps to Start and false to Stop; branch 13 ignores the value and always
                    // emits Reset.
                    StatusObjects.Start
                } else {
                    StatusObjects.Stop
                }
            )
        }
        13 -> {
            (flowCollector as FlowCollector<StatusObjects>).emit(StatusObjects.Reset)
        }
        14 -> {
            // A null section or null channels list gives an AdResult with an empty list rather
            // than skipping the emit.
            value as ChannelSection?
            (flowCollector as FlowCollector<AdResult>).emit(
                AdResult(
                    data =
                    value?.channels?.map {
                        it.toRecommendationChannel()
                    } ?: emptyList()
                )
            )
        }
        // The value must be a Map; its conversion is left entirely to ContentHolderMapper.fromMap.
        15 -> {
            (flowCollector as FlowCollector<ContentHolder>).emit(ContentHolderMapper.fromMap(value as Map<*, *>))
        }
        16 -> {
            (flowCollector as FlowCollector<PaymentMethodChooserEvent>).let {
                // Event types other than the two matched here emit nothing.
                when (val paymentEvent = value as PaymentMethodEvent) {
                    is ConfirmationSuccess -> it.emit(
                        SuccessEvent(
                            productId = paymentEvent.productId
                        )
                    )
                    is BillingErrorState -> {
                        // shouldShowError is checked first, so a shown timeout goes out as
                        // BillingErrorEvent, not Timeout; an unshown non-timeout error emits
                        // nothing.
                        when {
                            paymentEvent.shouldShowError ->
                                it.emit(BillingErrorEvent(error = paymentEvent.exception))
                            paymentEvent.exception is ServerTimeoutException ->
                                it.emit(ErrorEvent.Timeout)
                        }
                    }
                }
            }
        }
        17 -> {
            // Empty strings are dropped.
            if ((value as String).isNotEmpty()) {
                (flowCollector as FlowCollector<Any?>).emit(value)
            }
        }
        18 -> {
            (flowCollector as FlowCollector<Boolean>).emit((value as ContentHolder).current != null)
        }
        19 -> {
            (flowCollector as FlowCollector<Boolean>).emit((value as ConnectionState).isConnected)
        }
        else -> {
            (flowCollector as FlowCollector<List<MdsProgram>>).emit(
                (value as List<MdsProgram>).filter {
                    // Keeps programs that started at or before now, sorted by start; with now
                    // 1000, starts 900, 1200 and 500 give 500, 900; the clock is read once per
                    // element.
                    it.startTime <= System.currentTimeMillis()
                }.sortedBy {
                    it.startTime
                }
            )
        }
    }
}
