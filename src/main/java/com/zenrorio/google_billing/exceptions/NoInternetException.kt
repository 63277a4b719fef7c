/*
 * Passes reason and mask straight to BillingException's masking constructor.
 */
package com.zenrorio.google_billing.exceptions

class NoInternetException(reason: String?, mask: Int): BillingException(reason, mask)
