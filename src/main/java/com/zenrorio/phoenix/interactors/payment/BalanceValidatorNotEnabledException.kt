/*
 * Checked exception with a fixed message saying no validation range exists.
 */
package com.zenrorio.phoenix.interactors.payment

internal class BalanceValidatorNotEnabledException : Exception("balance validation range not found")
