package vd

import com.zenrorio.phoenix.core.model.EpgEvent
import kotlinx.coroutines.flow.Flow

/** The playing channel's programmes. */
interface EpgEventRepository {
    fun getEpgEvents(): Flow<List<EpgEvent>>

    /** The programme on air now, if known. */
    fun currentEvent(): EpgEvent?
}

/** The playing channel's current programme, as TvStreamingMonitoringViewModel's statistics read it. */
interface StreamingEpgProvider {
    fun eventsFlow(): Flow<StreamingEpgState>
    fun findEpg(channelId: String): EpgEvent?
}

/** A state of [StreamingEpgProvider]'s programme; [Success] carries it. */
sealed class StreamingEpgState {
    object Loading : StreamingEpgState()
    data class Success(val event: EpgEvent) : StreamingEpgState()
}
