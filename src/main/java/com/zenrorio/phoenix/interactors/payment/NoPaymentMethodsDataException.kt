/*
 * Unchecked exception that carries the message its thrower passes in.
 */
package com.zenrorio.phoenix.interactors.payment

internal class NoPaymentMethodsDataException(message: String) : RuntimeException(message)
