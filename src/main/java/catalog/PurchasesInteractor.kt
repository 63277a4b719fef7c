package catalog

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import feedmodel.SimilarFilmsResult
import valvovia.PurchasesFetcher

/** The films and series the user bought, as one page of cards (the server sends the whole list). */
class PurchasesInteractor(private val fetcher: PurchasesFetcher) {

    suspend fun getPurchases(): SimilarFilmsResult {
        val purchases = fetcher.fetchPurchases()
        return SimilarFilmsResult(purchases.itemList.filterIsInstance<Entity>(), serviceMessage = purchases.message)
    }
}
