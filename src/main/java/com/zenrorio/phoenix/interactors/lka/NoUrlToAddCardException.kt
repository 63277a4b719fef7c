/*
 * Unchecked exception that carries the message its thrower passes in.
 */
package com.zenrorio.phoenix.interactors.lka

internal class NoUrlToAddCardException(message: String) : RuntimeException(message)
