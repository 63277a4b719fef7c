package com.zenrorio.walle

/**
 * Language of the texts Walle and its libraries get from the servers. The native side receives
 * the ordinal (setDrmConfig), so the order is part of the native contract.
 */
enum class CurrentLanguage {
    L_RU,
    L_EN
}
