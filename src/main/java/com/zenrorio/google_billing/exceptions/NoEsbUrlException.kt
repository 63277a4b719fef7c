/*
 * Carries no message or cause; only its type signals the failure.
 */
package com.zenrorio.google_billing.exceptions

class NoEsbUrlException : Exception()
