/*
 * Pairs each Shield backend endpoint's relative path with its HTTP method, so a caller takes both
 * from one entry.
 */
package com.zenrorio.shieldauthlib

import io.ktor.http.HttpMethod

/**
 * Pages available at Shield backend
 */
enum class ShieldPage(val str: String, val method: HttpMethod) {
	SEARCH_SUBSCRIBER("/api/v1/shield/customers/search", HttpMethod.Post),
	SIGN_UP("/api/v1/shield/devices/registration", HttpMethod.Post),
	CONFIRM_SIGN_UP("/api/v1/shield/devices/registration/code/confirm", HttpMethod.Post),
	/**
	 * OFFER and REQUEST_PERSONAL_OFFICE_TOKEN are the only GET entries; all others are POST.
	 */
	OFFER("/api/v1/shield/offer", HttpMethod.Get),
	REQUEST_VERIFICATION("/api/v1/shield/devices/auth/code/request", HttpMethod.Post),
	SIGN_IN_CODE("/api/v1/shield/devices/auth/code/confirm", HttpMethod.Post),
	SIGN_IN_PASSWORD("/api/v1/shield/devices/auth/login", HttpMethod.Post),
	REQUEST_PERSONAL_OFFICE_TOKEN("/api/v1/shield/personal_office/token", HttpMethod.Get)
}
