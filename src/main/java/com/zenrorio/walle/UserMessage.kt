/*
 * Module-constructed code-and-text message; internalUserMessageOf returns one shared instance with
 * code 5005.
 */
package com.zenrorio.walle

data class UserMessage internal constructor(val code: Int, val text: String) {
    companion object {
        internal val internalUserMessage: UserMessage = UserMessage(5005, "")

        @JvmName("internalUserMessageOf")
        internal fun getInternalUserMessage(): UserMessage = internalUserMessage
    }
}
