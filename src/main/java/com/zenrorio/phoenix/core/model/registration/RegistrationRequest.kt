/*
 * Serializable registration request: phone has no default, OS, id and confirmation code default to
 * null, and the askId flag must always be supplied.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationRequest(

    val phone: String?,

    @SerialName("operation_system")
    val operationSystem: String? = null,

    val id: String? = null,

    @SerialName("confirm_code")
    val confirmCode: String? = null,

    @SerialName("flag_askid")
    val askId: Boolean
)
