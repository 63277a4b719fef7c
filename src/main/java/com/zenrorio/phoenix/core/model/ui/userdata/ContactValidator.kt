package com.zenrorio.phoenix.core.model.ui.userdata

/** A payment receipt needs somewhere to go: an email or a phone. */
object ContactValidator {
    fun isValid(email: String?, phone: String?): Boolean = !email.isNullOrBlank() || !phone.isNullOrBlank()
}
