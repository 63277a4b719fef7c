/*
 * An exception carrying a message supplied by the caller, which may be null.
 */
package com.zenrorio.phoenix.viewmodel

class NoSerialsCategoriesException(errorMessage: String?) : Exception(errorMessage)
