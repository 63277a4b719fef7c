/*
 * Serializable map from each CmError to its message text, encoded under an explicit serial name.
 */
package com.zenrorio.mobilecmlib.public_

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.CmErrorMap")
data class CmErrorMap (
    val errors: Map<CmError, String>
)
