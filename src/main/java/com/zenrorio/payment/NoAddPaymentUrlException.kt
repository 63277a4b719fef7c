/*
 * Exception carrying only a caller-supplied message, with no cause or extra fields.
 */
package com.zenrorio.payment

class NoAddPaymentUrlException(message: String) : Exception(message)
