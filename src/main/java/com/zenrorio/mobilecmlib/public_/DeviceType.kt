/*
 * Lists device types, each with an internal query string; DeviceTypeSerializer handles the wire
 * form, decoding hyphenated strings such as stb-gw but encoding the constant name.
 */
package com.zenrorio.mobilecmlib.public_

import kotlinx.serialization.Serializable

@Serializable(with = DeviceTypeSerializer::class)
enum class DeviceType(internal val query: String) {
    STB("stb"),
    STB_GW("stb-gw"),
    STB_CLIENT("stb-client"),
    STB_IP("stb-ip"),
    ANDROID("android"),
    IOS("ios"),
    ANDROID_TV("android-tv"),
    TIZEN("tizen"),
    WEBOS("webos"),
    MOZILLA("mozilla"),
    SAFARI("safari"),
    TVOS("tvos"),
    ALICE("alice"),
    MARUSIA("marusia"),
    SALUTE("salute"),
    SMH_GENERAL("smh-general"),
    NETCAST("netcast"),
    STB_HW("stb-hw"),
    STB_IPS("stb-ips"),
    VIDAA("vidaa"),
    COOLITA("coolita"),
    TRICOLOROS("tricoloros")
}
