package com.zenrorio.walle

/**
 * Application type of a Walle session. The native side receives the ordinal (createSession,
 * getServerAddress), so the order is part of the native contract.
 */
enum class AppType {
    AT_OTT,
    AT_UNKNOWN,
    AT_SMART_HOME,
    AT_SECOND_SCREEN,
    AT_APP_PLATFORM
}
