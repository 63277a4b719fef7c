/*
 * Plain HTTP result: numeric status code and response body text.
 */
package com.zenrorio.shieldauthlib.network

data class ResponseData(val code: Int, val body: String)
