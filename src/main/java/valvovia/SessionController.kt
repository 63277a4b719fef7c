package valvovia

import interactors.ChannelsInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The channel list's source for [TimerViewModel]: [events] gives the line-up's categories once
 * loaded, or the failure that stopped the load.
 */
class SessionController(private val interactor: ChannelsInteractor) {
    @JvmField
    val events: Flow<Any> = flow<Any> { emit(interactor.observeChannelGroups().blockingFirst()) }
        .flowOn(Dispatchers.IO)
        .catch { emit(it) }
}
