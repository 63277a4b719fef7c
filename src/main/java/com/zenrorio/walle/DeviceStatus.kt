/*
 * Fixed set of device states stored in DomainDevice.status.
 */
package com.zenrorio.walle

enum class DeviceStatus {
    DS_UNKNOWN,
    DS_ACTIVE,
    DS_LOCKED,
    DS_DELETED,
    DS_RESETED,
    DS_INACTIVE
}
