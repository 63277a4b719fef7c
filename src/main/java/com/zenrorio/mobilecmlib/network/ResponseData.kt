/*
 * Status code and body text handed to RequestHandler callbacks; code 0 marks a presumed network
 * failure.
 */
package com.zenrorio.mobilecmlib.network

data class ResponseData(val code: Int, val body: String)
