/*
 * Holds one device's descriptive strings, enum codes and flags as an immutable value, with equals
 * and hashCode both covering all 16 fields in the same order.
 */
package com.zenrorio.walle

data class DomainDevice(
    val appVersion: String,
    val connectionDate: String,
    val lastUseDate: String,
    val serialNumber: String,
    val deviceClassCode: DeviceClass,
    val deviceClassName: String,
    val deviceCode: String,
    val deviceName: String,
    val deviceTypeCode: DeviceType,
    val deviceTypeName: String,
    val modelName: String,
    val isMain: Boolean,
    val isCurrent: Boolean,
    val isWatchingDeviceStatus: Boolean,
    val osVer: String,
    val status: DeviceStatus
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomainDevice) return false

        // Comparison returns at the first differing field; the field order affects only speed,
        // never the result.
        if (appVersion != other.appVersion) return false
        // Both dates are Strings, so equality is textual: two different spellings of the same
        // moment count as different.
        if (connectionDate != other.connectionDate) return false
        if (lastUseDate != other.lastUseDate) return false
        if (serialNumber != other.serialNumber) return false
        if (deviceClassCode != other.deviceClassCode) return false
        if (deviceClassName != other.deviceClassName) return false
        if (deviceCode != other.deviceCode) return false
        if (deviceName != other.deviceName) return false
        if (deviceTypeCode != other.deviceTypeCode) return false
        if (deviceTypeName != other.deviceTypeName) return false
        if (modelName != other.modelName) return false
        if (isMain != other.isMain) return false
        if (isCurrent != other.isCurrent) return false
        if (isWatchingDeviceStatus != other.isWatchingDeviceStatus) return false
        if (osVer != other.osVer) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Polynomial hash with multiplier 31 over the fields in equals' order, so equal devices hash
     * alike; Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        var result = appVersion.hashCode()

        result = 31 * result + connectionDate.hashCode()
        result = 31 * result + lastUseDate.hashCode()
        result = 31 * result + serialNumber.hashCode()
        // Enum hashCodes are identity-based, so this total can differ between runs; it must not be
        // stored or sent elsewhere.
        result = 31 * result + deviceClassCode.hashCode()
        result = 31 * result + deviceClassName.hashCode()
        result = 31 * result + deviceCode.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + deviceTypeCode.hashCode()
        result = 31 * result + deviceTypeName.hashCode()
        result = 31 * result + modelName.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false, so a running value r becomes
        // 31*r+1231 when isMain is true.
        result = 31 * result + isMain.hashCode()
        result = 31 * result + isCurrent.hashCode()
        result = 31 * result + isWatchingDeviceStatus.hashCode()
        result = 31 * result + osVer.hashCode()
        result = 31 * result + status.hashCode()

        return result
    }
}
