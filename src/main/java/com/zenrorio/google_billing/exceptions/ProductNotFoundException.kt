/*
 * Mask 3 clears both fields, leaving message and reason null.
 */
package com.zenrorio.google_billing.exceptions

class ProductNotFoundException : BillingException(null, 3)
