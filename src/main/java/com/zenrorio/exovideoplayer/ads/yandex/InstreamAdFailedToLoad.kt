/*
 * Unchecked exception that passes its reason string on as its message.
 */
package com.zenrorio.exovideoplayer.ads.yandex

class InstreamAdFailedToLoad(reason: String) : RuntimeException(reason)
