/*
 * Unchecked exception whose message is the given reason string.
 */
package com.zenrorio.exovideoplayer.ads.yandex

class InstreamAdBreakError(reason: String) : RuntimeException(reason)
