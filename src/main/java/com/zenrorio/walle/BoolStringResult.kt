/*
 * Immutable pair of a boolean result and a string result.
 */
package com.zenrorio.walle

data class BoolStringResult(
	val boolResult: Boolean,
	val stringResult: String
)
