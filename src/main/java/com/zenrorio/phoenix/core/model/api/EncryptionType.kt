/*
 * Stream encryption kinds; EncryptionTypeSerializer, not the constant names, defines their
 * serialized form.
 */
package com.zenrorio.phoenix.core.model.api

import kotlinx.serialization.Serializable
import serializers.EncryptionTypeSerializer

@Serializable(with = EncryptionTypeSerializer::class)
enum class EncryptionType {
    HLS_AES, HLS_SAES, DASH
}
