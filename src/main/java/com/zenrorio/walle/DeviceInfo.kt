package com.zenrorio.walle

/**
 * This device as the DRM server knows it.
 */
data class DeviceInfo(val name: String)
