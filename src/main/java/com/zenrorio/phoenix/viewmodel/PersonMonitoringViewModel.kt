/*
 * Sends person-screen analytics through PersonStatisticsManager. Button clicks go through
 * sendEvent with a PersonStatisticsData.Click that carries where the button was and, for banners,
 * the person id. Screen opens go through openScreen with a Screen payload.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.util.architecture.BaseViewModel
import person.OverlayComponent
import person.PersonEvent
import person.PersonStatisticsData
import person.PersonStatisticsManager

class PersonMonitoringViewModel(private val statisticsManager: PersonStatisticsManager) : BaseViewModel() {

	fun onBack(buttonPlace: PersonStatisticsData.Click.Place) {
		statisticsManager.sendEvent(
			action = PersonEvent.BACK,
			data = PersonStatisticsData.Click(
				buttonPlace = buttonPlace
			)
		)
	}

	fun onMorePersonClicked(buttonPlace: PersonStatisticsData.Click.Place) {
		statisticsManager.sendEvent(
			action = PersonEvent.MORE_PERSON,
			data = PersonStatisticsData.Click(
				buttonPlace = buttonPlace
			)
		)
	}

	fun onBannerPersonClicked(buttonPlace: PersonStatisticsData.Click.Place, personId: String?) {
		statisticsManager.sendEvent(
			action = PersonEvent.BANNER_PERSON,
			data = PersonStatisticsData.Click(
				buttonPlace = buttonPlace,
				buttonObject = personId
			)
		)
	}

	/**
	 * Unlike the filter screens, this sends the event before setting busy. Once busy is true,
	 * further openPerson calls send nothing, though openPersonScreen itself is ungated.
	 */
	fun openPerson(personId: String?) {
		if (!busy) {
			openPersonScreen(personId)
			busy = true
		}
	}

	fun openPersonScreen(personId: String?) {
		statisticsManager.openScreen(
			route = OverlayComponent.PERSON_SCREEN,
			data = PersonStatisticsData.Screen(
				personId = personId
			)
		)
	}
}
