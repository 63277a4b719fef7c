/*
 * Exception with no message, cause or fields; only its type distinguishes it.
 */
package com.zenrorio.network.model

class ProdgException : Exception()
