/*
 * Target URL and extra headers for one GET sent by RequestHandler.
 */
package com.zenrorio.mobilecmlib.network

data class RequestData(
    val url: String = "",
    val headers: HashMap<String, String> = HashMap()
)
