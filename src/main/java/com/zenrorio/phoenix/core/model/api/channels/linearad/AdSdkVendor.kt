/*
 * Ad SDK vendors for linear ads; Yandex is serialized as yandex_sdk.
 */
package com.zenrorio.phoenix.core.model.api.channels.linearad

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AdSdkVendor {
    @SerialName("yandex_sdk")
    Yandex,
}
