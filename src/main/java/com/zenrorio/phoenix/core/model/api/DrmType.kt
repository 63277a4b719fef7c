/*
 * DRM kinds whose serialized form comes from DrmTypeSerializer, not the constant names.
 */
package com.zenrorio.phoenix.core.model.api

import kotlinx.serialization.Serializable
import serializers.DrmTypeSerializer

@Serializable(with = DrmTypeSerializer::class)
enum class DrmType {
    GS_DRM, WV_DRM
}
