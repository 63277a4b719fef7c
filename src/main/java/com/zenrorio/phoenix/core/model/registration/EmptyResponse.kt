/*
 * Serializable type with no properties, so it keeps nothing from a decoded body.
 */
package com.zenrorio.phoenix.core.model.registration

import kotlinx.serialization.Serializable

@Serializable
class EmptyResponse
