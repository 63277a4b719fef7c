package interactors

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.runBlocking
import valvovia.ChannelCatalog
import valvovia.RestCategory

/** The channel list's categories (ChannelGroup is RestCategory) from the channel line-up. */
class ChannelsInteractor(private val catalog: ChannelCatalog) {

    /** The categories loaded last; empty before the first load. */
    fun getChannelGroups(): List<RestCategory> = catalog.categoriesState.value.orEmpty()

    /** Loads the categories from the backend once per subscription. */
    fun observeChannelGroups(): Observable<List<RestCategory>> = Observable.fromCallable { runBlocking { catalog.load() } }
}
