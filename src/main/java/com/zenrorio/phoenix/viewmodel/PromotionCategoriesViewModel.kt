/*
 * Reports to the promotion statistics manager that the promotions screen was shown, once per call,
 * and holds no state of its own.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import promotionstatistics.PromotionEvent
import promotionstatistics.PromotionStatisticsManager

class PromotionCategoriesViewModel(private val promotionStatisticsManager: PromotionStatisticsManager) : BaseViewModel() {

    fun logPromotionsScreenShown() = promotionStatisticsManager.sendEvent(PromotionEvent.PROMOTIONS_SCREEN)
}
