/*
 * Exposes whether an email is valid as LiveData, which starts out true before any check runs.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zenrorio.util.architecture.BaseViewModel
import validator.EmailValidator

class EmailValidationViewModel(
    private val emailValidator: EmailValidator
) : BaseViewModel() {

    val emailValidity = MutableLiveData<Boolean>()

    init {
        emailValidity.value = true
    }

    /**
     * A null email counts as invalid; otherwise the result is the negation of the validator's
     * isInvalid.
     */
    fun validateEmail(email: String?) {
        email?.let {
            emailValidity.value = !emailValidator.isInvalid(it)
        } ?: emailValidity.setValue(false)
    }
}
