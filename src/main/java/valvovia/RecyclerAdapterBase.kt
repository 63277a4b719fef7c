package valvovia

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A list adapter that holds its rows as [getItems]/[setItems] and runs its rows' timed work (the
 * catch-up rows' refresh on each [tickerFlow] tick) in [coroutineScope] on the main thread.
 */
abstract class RecyclerAdapterBase<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val coroutineScope = MainScope()

    /** Ticks once a minute, the pace at which catch-up cards age out of their rows. */
    val tickerFlow: Flow<Unit> = flow {
        while (true) {
            delay(TICK_MS)
            emit(Unit)
        }
    }

    abstract fun getItems(): List<T>

    abstract fun setItems(items: List<T>)

    private companion object {
        const val TICK_MS = 60_000L
    }
}
