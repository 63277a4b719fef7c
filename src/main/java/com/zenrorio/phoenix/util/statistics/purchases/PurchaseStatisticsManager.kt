package com.zenrorio.phoenix.util.statistics.purchases

import valvovia.PaymentAnalytics
import valvovia.PaymentAnalyticsScreen

/** Sends the purchase screens' statistics events to the payment statistics (service "payment"). */
class PurchaseStatisticsManager(private val analytics: PaymentAnalytics) {
    /** A purchase screen was opened; it is reported under its event name. */
    fun sendScreenOpened(screen: PaymentAnalyticsScreen) {
        analytics.trackScreen(screen)
    }
}
