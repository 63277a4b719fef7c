/*
 * Defines an exception that carries a numeric code along with its message.
 */
package com.zenrorio.phoenix.util

class WebResourceException(val code: Int, message: String) : Exception(message)
