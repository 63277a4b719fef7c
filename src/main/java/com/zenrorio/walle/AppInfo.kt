package com.zenrorio.walle

/**
 * What a session is created for: the application type, the key of its saved native state and the
 * application version.
 */
data class AppInfo(
    val appType: AppType,
    val key: Int,
    val appVersion: String
)
