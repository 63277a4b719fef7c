package com.zenrorio.shieldauthlib

import network.RequestMethod

/**
 * Pages available at Shield backend
 */
enum class ShieldPage(val str: String, val method: RequestMethod) {
	/**
	 * Each entry pairs a backend path with its request method; only OFFER and
	 * REQUEST_PERSONAL_OFFICE_TOKEN use GET.
	 */
	SEARCH_SUBSCRIBER("/api/v1/shield/customers/search", RequestMethod.post()),
	SIGN_UP("/api/v1/shield/devices/registration", RequestMethod.post()),
	CONFIRM_SIGN_UP("/api/v1/shield/devices/registration/code/confirm", RequestMethod.post()),
	OFFER("/api/v1/shield/offer", RequestMethod.get()),
	REQUEST_VERIFICATION("/api/v1/shield/devices/auth/code/request", RequestMethod.post()),
	SIGN_IN_CODE("/api/v1/shield/devices/auth/code/confirm", RequestMethod.post()),
	SIGN_IN_PASSWORD("/api/v1/shield/devices/auth/login", RequestMethod.post()),
	REQUEST_PERSONAL_OFFICE_TOKEN("/api/v1/shield/personal_office/token", RequestMethod.get())
}
