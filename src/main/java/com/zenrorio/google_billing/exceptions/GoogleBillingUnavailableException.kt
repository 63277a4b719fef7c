/*
 * Mask 3 sets both bits, so message and reason are null.
 */
package com.zenrorio.google_billing.exceptions

class GoogleBillingUnavailableException : BillingException(null, 3)
