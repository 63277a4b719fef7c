/*
 * Exception carrying only a caller-supplied message; it adds no fields.
 */
package com.zenrorio.network.configmanager

class NoBaseUrlException(message: String) : Exception(message)
