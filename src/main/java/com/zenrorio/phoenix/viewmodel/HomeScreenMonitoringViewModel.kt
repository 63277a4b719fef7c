/*
 * Forwards a single UI_HOME_SCREEN_SHOWN event to the injected StatisticsManager on each call and
 * keeps no state.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import statistics.StatisticsEvent
import statistics.StatisticsManager

class HomeScreenMonitoringViewModel(private val statisticsManager: StatisticsManager) : BaseViewModel() {

	fun sendHomeScreenShown() {
		statisticsManager.sendEvent(
			action = StatisticsEvent.UI_HOME_SCREEN_SHOWN
		)
	}
}
