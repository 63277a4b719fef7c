/*
 * Adapts one incoming flow value for the downstream collector, with the mode fixed at construction
 * choosing the branch in emit. Depending on the mode, a branch drops values, passes them on
 * unchanged, turns them into a Boolean, or builds a new value such as a billing state, a sorted
 * list or a count. Each branch casts the value to the type it expects, so a value of any other
 * type fails with a cast exception before anything is emitted.
 */
package valvovia

import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.google_billing.exceptions.ServerNotAvailableException
import com.zenrorio.google_billing.exceptions.ServerTimeoutException
import com.zenrorio.google_billing.exceptions.WebSocketAppException
import com.zenrorio.google_billing.exceptions.WebSocketErrorException
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem.MultipleChoiceFilter
import com.zenrorio.tricoloronline.mobile.R

/**
 * Collector shared by several flows; [mode] selects how an incoming value is
 * filtered or mapped before it is passed on to [downstream].
 */
class DispatchCollector(@JvmField val downstream: w85<Any?>, @JvmField val mode: Int) : w85<Any?> {

    /**
     * Emits at most once per call, and only from the branch matching mode; a branch that filters a
     * value out returns without calling downstream.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Modes 5 and 6 compute the same result, and modes 8 and 21 behave like the else branch:
        // each emits a Boolean only when it is true.
        when (mode) {
            0 -> {
                // A false value emits nothing; a true one is replaced by the paused event rather
                // than passed on.
                if (value as Boolean) {
                    if (AdQueueController.TAG != null) {
                        val logger = AppUtils.logger
                    }
                    downstream.emit(PlayerEvent.VideoPaused)
                }
            }
            // Emits true when a session is present and false for null, so no value is dropped.
            1 -> downstream.emit((value as PlaybackSession?) != null)
            2 -> downstream.emit(value as UiState == UiState.FullyCollapsed)
            3 -> {
                // Only the ON_DESTROY value passes; all others are dropped.
                if (value as y67 == y67.ON_DESTROY) {
                    downstream.emit(value)
                }
            }
            4 -> {
                // Drops only the transitional state, so each settled state passes unchanged.
                if (value as UiState != UiState.ExpandingOrCollapsing) {
                    downstream.emit(value)
                }
            }
            5 -> downstream.emit(value as UiState == UiState.FullyExpanded)
            6 -> downstream.emit(value as UiState == UiState.FullyExpanded)
            7 -> downstream.emit(value as UiState == UiState.FullyCollapsed)
            8 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            9 -> {
                // Only non-empty strings pass.
                if ((value as String).length > 0) {
                    downstream.emit(value)
                }
            }
            10 -> {
                val modelMarker = value as ModelMarker
                // An error state is forwarded as its message only when isGetConfirmationError is
                // set; otherwise nothing is emitted.
                if (modelMarker is BillingErrorState) {
                    if (modelMarker.isGetConfirmationError) {
                        downstream.emit(modelMarker.message)
                    }
                } else if (modelMarker is ConfirmationSuccess) {
                    downstream.emit(modelMarker.userMessage)
                } else if (modelMarker !is GetOrderSuccess) {
                    BranchCheck.noMatch()
                    return
                }
            }
            11 -> {
                val networkResponse = value as NetworkResponse
                // A success emits GetOrderSuccess or ConfirmationSuccess depending on the payload
                // type; a success carrying any other payload emits nothing.
                if (networkResponse is SuccessResponse) {
                    val data = networkResponse.data
                    if (data is GetOrder) {
                        downstream.emit(GetOrderSuccess(data.url))
                    } else if (data is GetConfirmation) {
                        downstream.emit(ConfirmationSuccess(data.items.firstOrNull()?.userMessage))
                    }
                } else if (networkResponse is NetworkErrorResponse) {
                    val billingException: BillingException =
                        BillingErrorMapper.toBillingException(networkResponse) ?: WebSocketAppException(null, 3)
                    downstream.emit(BillingErrorState(billingException, false))
                } else if (networkResponse is ErrorResponse) {
                    val data = networkResponse.data
                    val message = if (data is GetOrder) {
                        data.message
                    } else if (data is GetConfirmation) {
                        data.items.firstOrNull()?.userMessage
                    } else {
                        null
                    }
                    // For a confirmation, the message and the error code both come from the first
                    // item, and both are null when the item list is empty.
                    val errorCode = if (data is GetOrder) {
                        data.errorCode?.toInt()?.toString()
                    } else if (data is GetConfirmation) {
                        data.items.firstOrNull()?.errorCode
                    } else {
                        null
                    }
                    // The second flag is true only when the failed payload was a confirmation.
                    downstream.emit(BillingErrorState(WebSocketErrorException(message, errorCode), data is GetConfirmation))
                } else if (networkResponse is TimeoutResponse) {
                    downstream.emit(BillingErrorState(ServerTimeoutException(null, 3), false))
                } else if (networkResponse is UnavailableResponse) {
                    downstream.emit(BillingErrorState(ServerNotAvailableException(null, 3), false))
                }
            }
            12 -> {
                // A null state or any purchase state other than PurchaseFinished gives false.
                val tvPlayerState = value as TvPlayerState?
                downstream.emit(tvPlayerState?.purchaseState is PurchaseFinished)
            }
            13 -> {
                val groups = value as List<FilterGroup>
                val sortedGroups = ArrayList<FilterGroup>(groups.size)
                for (filterGroup in groups) {
                    // Each group is rebuilt with its items sorted by comparator 13, so the
                    // incoming groups are not reordered in place.
                    sortedGroups.add(FilterGroup.withItems(filterGroup, filterGroup.items.sortedWith(FilterComparator(13))))
                }
                // The groups themselves are then ordered by comparator 14, a step skipped for zero
                // or one group.
                if (sortedGroups.size > 1) {
                    SortUtils.sort(FilterComparator(14), sortedGroups)
                }
                downstream.emit(sortedGroups)
            }
            14 -> {
                // The cast only checks the type; any list, even an empty one, maps to true.
                value as List<*>
                downstream.emit(true)
            }
            15 -> {
                // Values are dropped while loading and forwarded once loading has stopped.
                if (!(value as LoadState).isLoading) {
                    downstream.emit(value)
                }
            }
            16 -> {
                var durationMicros: Long? = (value as LoadState).durationMicros
                // This value marks an unknown duration
                if (durationMicros == -9223372036854775807L) {
                    durationMicros = null
                }
                // A null or unknown duration emits null; any other value is converted from
                // microseconds.
                downstream.emit(if (durationMicros != null) jd4(ph0.Z(durationMicros, nd4.MICROSECONDS)) else null)
            }
            17 -> {
                val state = value as bnb
                // This branch throws the carried value, so no emission follows.
                if (state is c3a) {
                    throw state.b
                }
                // Only u72 reaches the emit below; u45 and uuc go through
                // DispatchAdapter.throwIllegalState instead, and any other type goes through
                // BranchCheck.noMatch.
                if (state !is u72) {
                    if (state is u45 || state is uuc) {
                        DispatchAdapter.throwIllegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return
                    }
                    BranchCheck.noMatch()
                    return
                }
                downstream.emit(state.b)
            }
            // Emits true only while buffering, and false for every other playback state.
            18 -> downstream.emit(value as PlaybackState == PlaybackState.Buffering)
            19 -> downstream.emit(!(value as Boolean))
            20 -> {
                // Of all playback states, only Ended is forwarded.
                if (value as PlaybackState == PlaybackState.Ended) {
                    downstream.emit(value)
                }
            }
            21 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            22 -> {
                if (value as PlaybackState == PlaybackState.Ready) {
                    downstream.emit(value)
                }
            }
            23 -> {
                // Entries are forwarded only when their destination id matches the filtration
                // start fragment.
                if ((value as NavigationEntry).destination.viewType.destinationId == R.id.filtrationStartFragment) {
                    downstream.emit(value)
                }
            }
            24 -> {
                // Counts the filters that differ from their default state
                val activeCount = (value as List<*>).count { element ->
                    when (val filterItem = element as FilterItem) {
                        is OrderingParameter2 -> filterItem.value?.id != "default"
                        is MultipleChoiceFilter -> !(filterItem.chosenItems as Collection<*>).isEmpty()
                        is YearRangeFilter2 -> filterItem.range != null
                        is AllFilterItem -> filterItem.selection.type != ContentType.All
                        else -> {
                            // This return leaves emit itself, not just the lambda, so a single
                            // unrecognised item means nothing is emitted even if earlier items
                            // were counted.
                            BranchCheck.noMatch()
                            return
                        }
                    }
                }
                // For example, an ordering whose value id is "default" plus a year filter with a
                // non-null range gives a count of 1.
                downstream.emit(activeCount)
            }
            25 -> {
                // When there is no AllFilterItem, nothing is emitted.
                val allFilterItem = (value as List<*>).filterIsInstance<AllFilterItem>().firstOrNull()
                if (allFilterItem != null) {
                    downstream.emit(allFilterItem)
                }
            }
            26 -> {
                // Every element is cast to FilterItem, so a non-filter element fails the cast; an
                // empty list is emitted as an empty list.
                val otherItems = (value as List<*>).filter { (it as FilterItem) !is AllFilterItem }
                downstream.emit(otherItems)
            }
            27 -> {
                // Null is dropped here without a cast, so any non-null value passes unchanged.
                if (value != null) {
                    downstream.emit(value)
                }
            }
            else -> {
                // Any mode not listed above falls through to this branch.
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
        }
    }
}
