/*
 * Lists the registration and authorization states read from JSON. Each constant decodes from its
 * own name or from the lowercase snake_case alias given by JsonNames.
 */
package com.zenrorio.shieldauthlib

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The opt-in is needed because JsonNames is an experimental serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
enum class SubscriberStatus {
    @JsonNames("reg_available")
    REG_AVAILABLE,
    @JsonNames("reg_available_phone_required")
    REG_AVAILABLE_PHONE_REQUIRED,
    @JsonNames("reg_available_id_required")
    REG_AVAILABLE_ID_REQUIRED,
    @JsonNames("reg_not_available")
    REG_NOT_AVAILABLE,
    @JsonNames("auth_available")
    AUTH_AVAILABLE,
    @JsonNames("auth_available_id_required")
    AUTH_AVAILABLE_ID_REQUIRED
}
