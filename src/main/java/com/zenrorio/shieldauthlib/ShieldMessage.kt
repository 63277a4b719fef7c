/*
 * Keeps a Russian and an English table of user-facing texts keyed by ShieldError, plus one shared
 * mutable map that all lookups read. setDefaultErrorMap swaps in a fresh copy of one table, and
 * callers may then overwrite single entries because the map itself is mutable. get turns an error
 * into a ShieldMessage with that error's code and current text. All of this lives in the
 * companion, so it is shared by the whole process: the last call to setDefaultErrorMap sets the
 * language for every caller.
 */
package com.zenrorio.shieldauthlib

/**
 * Message code and text
 */
data class ShieldMessage(
    /**
     * Error code
     */
    val code: Int = 0,
    /**
     * Error text
     */
    val text: String = "",
) {
    companion object {
        private const val TAG = "ShieldMessage"

        private val errorMapRu = mapOf(
            ShieldError.NO_SHIELD              to "Нет связи с сервером. Пожалуйста, попробуйте позже (код 1013)",
            ShieldError.NO_INTERNET            to "Отсутствует подключение к интернету (код 1001)",
            ShieldError.INTERNAL               to "",
            ShieldError.ERROR_ACCOUNT_INFO_2   to "Требуется авторизация в сервисе (код 1021)",
            ShieldError.ERROR_DELETE_ACCOUNT_2 to "Удаление устройства недоступно. Требуется авторизация в сервисе (код 1022)",
            ShieldError.ERROR_AUTH_SSO_9       to "На устройстве отсутствует браузер или он недоступен (код 1014)",
            ShieldError.ERROR_AUTH_SSO_13      to "Смена домена невозможна. Необходима повторная авторизация (код 1015)",
            ShieldError.ERROR_AUTH_SSO_14      to "Вы уже авторизованы в указанный домен. Выберите другой домен (код 1016)",
            ShieldError.ERROR_AUTH_SSO_15      to "",
            ShieldError.ERROR_AUTH_SSO_CANCEL_1 to "Действие отменено (код 1017)",
            ShieldError.ERROR_AUTH_SSO_CANCEL_2 to "Действие отменено (код 1018)",
        )

        private val errorMapEn = mapOf(
            ShieldError.NO_SHIELD              to "No connection to the server. Please try again later (code 1013)",
            ShieldError.NO_INTERNET            to "No internet connection (code 1001)",
            ShieldError.INTERNAL               to "",
            ShieldError.ERROR_ACCOUNT_INFO_2   to "Authorization in the service is required (code 1021)",
            ShieldError.ERROR_DELETE_ACCOUNT_2 to "Unable to remove device. Authorization in the service is required (code 1022)",
            ShieldError.ERROR_AUTH_SSO_9       to "There is no browser on your device or it is not available (code 1014)",
            ShieldError.ERROR_AUTH_SSO_13      to "Domain change is not possible. Reauthorization required (code 1015)",
            ShieldError.ERROR_AUTH_SSO_14      to "You are already logged in to the specified domain. Select another domain (code 1016)",
            ShieldError.ERROR_AUTH_SSO_15      to "",
            ShieldError.ERROR_AUTH_SSO_CANCEL_1 to "Action canceled (code 1017)",
            ShieldError.ERROR_AUTH_SSO_CANCEL_2 to "Action canceled (code 1018)",
        )

        /**
         * Starts as a copy of the Russian table. Only the reference setter is private, so entries
         * can still be changed through the returned MutableMap.
         */
        var currentMap: MutableMap<ShieldError, String> = errorMapRu.toMutableMap()
            private set

        /**
         * Returns a Shield Message for the given *error*,
         * or the [ShieldError.INTERNAL] message if it has no text.
         */
        operator fun get(error: ShieldError): ShieldMessage {
            Logger.debug(TAG, "get", "Error code = '${error.code}'")

            // Only an error missing from the map falls back to INTERNAL. An error whose entry has
            // blank text is still returned under its own code.
            return currentMap[error]?.let {
                ShieldMessage(
                    code = error.code,
                    text = it
                )
            } ?: ShieldMessage(
                code = ShieldError.INTERNAL.code,
                text = currentMap[ShieldError.INTERNAL].orEmpty()
            )
        }

        fun setDefaultErrorMap(language: Language) {
            // toMutableMap copies the table, so later edits never touch errorMapRu or errorMapEn.
            // Each call also throws away every override written since the previous call.
            currentMap = when (language) {
                Language.RU -> errorMapRu.toMutableMap()
                Language.EN -> errorMapEn.toMutableMap()
            }
        }
    }
}
