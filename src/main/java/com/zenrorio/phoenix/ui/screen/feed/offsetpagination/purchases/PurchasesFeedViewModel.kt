/*
 * Loads the purchases feed from PurchasesInteractor. loadPage calls getPurchases with no
 * arguments, so the limit and offset it receives are not forwarded.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases

import catalog.PurchasesInteractor
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor

internal class PurchasesFeedViewModel(
    private val purchasesInteractor: PurchasesInteractor,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    init {
        loadInitial()
    }

    override suspend fun loadPage(limit: String?, offset: String?) =
        purchasesInteractor.getPurchases()
}
