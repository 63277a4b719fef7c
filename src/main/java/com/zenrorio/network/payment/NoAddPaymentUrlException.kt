/*
 * Exception raised when an empty or null payment-method creation URL is received.
 */
package com.zenrorio.network.payment

class NoAddPaymentUrlException : Exception("Empty or null URL for payment method creation received")
