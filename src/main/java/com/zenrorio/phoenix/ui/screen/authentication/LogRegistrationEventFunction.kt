/*
 * Forwards each registration event to the statistics view model's logEvent, as a function object
 * usable as a callback.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import com.zenrorio.phoenix.util.statistics.regauth.AppRegistrationEvent
import statistics.RegistrationStatisticsViewModel

internal class LogRegistrationEventFunction(private val receiver: RegistrationStatisticsViewModel) : (AppRegistrationEvent) -> Unit {
    override operator fun invoke(event: AppRegistrationEvent) {
        receiver.logEvent(event)
    }
}
