/*
 * Fixed set of device class codes stored in DomainDevice.deviceClassCode.
 */
package com.zenrorio.walle

enum class DeviceClass {
    DC_UNKNOWN,
    DC_MOBILE,
    DC_STB,
    DC_SMART_TV,
    DC_STB_TEE,
    DC_STB_SW,
    DC_BROWSER,
    DC_VAS,
    DC_STB_HW
}
