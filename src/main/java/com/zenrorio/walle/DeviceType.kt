/*
 * Device type codes stored in DomainDevice.deviceTypeCode; its DT_ names are distinct from
 * DomainType's constants.
 */
package com.zenrorio.walle

enum class DeviceType {
    DT_UNKNOWN,
    DT_ANDROID,
    DT_IOS,
    DT_STB_GW,
    DT_STB,
    DT_STB_CLIENT,
    DT_ANDROID_TV,
    DT_TIZEN,
    DT_WEBOS,
    DT_STB_IP,
    DT_TVOS,
    DT_MOZILLA,
    DT_SAFARI,
    DT_ALICE,
    DT_STB_IPS,
    DT_MARUSIA,
    DT_SALUTE,
    DT_VIDAA,
    DT_COOLITA,
    DT_TRICOLOROS
}
