/*
 * Three constants, separate from DeviceType despite the shared DT_ prefix.
 */
package com.zenrorio.walle

enum class DomainType {
    DT_UNKNOWN,
    DT_CONST,
    DT_TEMP
}
