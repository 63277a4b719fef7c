/*
 * Unchecked exception with a fixed message about unavailable user balance info.
 */
package com.zenrorio.phoenix.interactors.lka

internal class NoUserBalanceInfoException : RuntimeException("Can't get user balance info")
