package com.zenrorio.phoenix.util.statistics.regauth

/** A sign-up step the registration statistics report; its name is the event's name ([toString]). */
interface AppRegistrationEvent
