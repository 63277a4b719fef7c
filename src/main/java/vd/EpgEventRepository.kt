package vd

import com.zenrorio.phoenix.core.model.EpgEvent
import kotlinx.coroutines.flow.Flow

/** The playing channel's programmes. */
interface EpgEventRepository {
    fun getEpgEvents(): Flow<List<EpgEvent>>
}
