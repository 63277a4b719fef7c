/*
 * Serializable body holding one required string field named key.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
data class RequestByKey(val key: String)
