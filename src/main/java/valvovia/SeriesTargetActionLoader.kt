/*
 * Loads a series and its target action for a SeriesNavigationOverlayViewModel and writes loading,
 * success or error states into the owner's state. loadTitle fetches the series by title id and DRM
 * system id; it marks success, calls onLoaded and starts the episode and season loads only when
 * the series has no target-action error without a payload. loadTarget fetches the action of the
 * current item and merges it into the series already held in the state.
 */
package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.ui.screen.player.series.PlayerSeriesLoaderViewModel.TargetActionError
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

public class SeriesTargetActionLoader(
    private val owner: SeriesNavigationOverlayViewModel,
) {

    public suspend fun loadTitle() {
        val result = try {
            owner.state.value = StateFactory2.loading()
            // If the contract is not a SeriesPreloadedContract, the cast throws and the catch
            // below turns that into an error state.
            val titleId = (owner.contract as SeriesPreloadedContract).titleId
            Result.success(
                owner.repository.getSeries(
                    titleId,
                    owner.drmManager.drmSystemId(),
                    false
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.let { exception ->
            owner.state.value = StateFactory2.error(exception)
        }
        if (result.isFailure) return
        val title = result.getOrThrow()
        // A target-action error blocks the title only when its payload is null; an error carrying
        // a payload lets the series load as success.
        val targetAction = title.targetAction?.error?.takeIf { it.payload == null }
        if (targetAction == null) {
            owner.state.value = StateFactory2.success(title)
            owner.onLoaded()
            // Episodes and season are loaded in two separate coroutines in the owner's scope, so
            // neither waits for the other.
            owner.viewModelScope.launch { owner.loadEpisodes() }
            owner.viewModelScope.launch { owner.loadSeason() }
        } else {
            // A missing message becomes an empty text.
            owner.state.value = StateFactory2.error(TargetActionError(targetAction.message ?: ""))
        }
    }

    public suspend fun loadTarget() {
        val result = try {
            Result.success(
                owner.repository.getTargetAction(
                    owner.current.id,
                    owner.drmManager.drmSystemId()
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            val action = result.getOrThrow()
            // If the state holds no series yet, success is set with null data.
            owner.state.value = StateFactory2.success(
                owner.state.value.data
                    ?.let { series ->
                        series.copy(targetAction = action)
                            .withTargetAction(action)
                    }
            )
        }
        result.exceptionOrNull()?.let { exception ->
            owner.state.value = StateFactory2.error(exception)
        }
    }
}
