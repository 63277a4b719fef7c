/*
 * An exception whose message comes from the caller and may be null.
 */
package com.zenrorio.phoenix.viewmodel

class NothingFoundException(errorMessage: String?) : Exception(errorMessage)
