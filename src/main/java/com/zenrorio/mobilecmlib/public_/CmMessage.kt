/*
 * Turns a CmError into a CmMessage holding a code and a text, looked up in a shared text table
 * that setDefaultErrorMap switches between the Russian and English defaults; until the first
 * switch, get returns Russian text.
 */
package com.zenrorio.mobilecmlib.public_

import com.zenrorio.mobilecmlib.Logger
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.CmMessage")
data class CmMessage(
    val code: Int = 0,
    val text: String = ""
) {
    companion object {
        private const val TAG = "CmMessage"

        private val defaultErrorMapRu = mapOf(
            CmError.NO_INTERNET to "Нет связи с сервером. Пожалуйста, попробуйте позже (код 1001)",
            CmError.BAD_RESPONSE to "Нет доступа. Пожалуйста, повторите попытку позже (код 12)",
            CmError.INTERNAL to "Нет доступа. Пожалуйста, повторите попытку позже (код 13)",
            CmError.BAD_INPUT to "Нет доступа. Пожалуйста, повторите попытку позже (код 14)",
            CmError.NO_SERVER to "Нет связи с сервером. Пожалуйста, попробуйте позже (код 1002)",
        )

        private val defaultErrorMapEn = mapOf(
            CmError.NO_INTERNET to "No connection to the server. Please try again later (code 1001)",
            CmError.BAD_RESPONSE to "No access. Please try again later (code 12)",
            CmError.INTERNAL to "No access. Please try again later (code 13)",
            CmError.BAD_INPUT to "No access. Please try again later (code 14)",
            CmError.NO_SERVER to "No connection to the server. Please try again later (code 1002)",
        )

        /**
         * Each switch installs a fresh mutable copy, so edits that callers make through this
         * public map never reach the default tables and are lost on the next switch.
         */
        var currentMap = defaultErrorMapRu.toMutableMap()
            private set

        fun get(error: CmError): CmMessage {
            Logger.debug(TAG, "get", "Error code = ${error.code}")
            val res = currentMap[error]
            // A missing key falls back to INTERNAL: if NO_SERVER were removed from the map,
            // get(NO_SERVER) would return code 50103 with INTERNAL's text, or an empty string if
            // that entry is gone too.
            return if (res != null) {
                CmMessage(error.code, res)
            } else {
                CmMessage(CmError.INTERNAL.code, currentMap[CmError.INTERNAL] ?: "")
            }
        }

        fun setDefaultErrorMap(language: Language) {
            currentMap = when (language) {
                Language.RU -> defaultErrorMapRu.toMutableMap()
                Language.EN -> defaultErrorMapEn.toMutableMap()
            }
        }
    }
}
