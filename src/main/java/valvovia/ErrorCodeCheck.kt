/*
 * Default validity check: an ErrorState2 is valid only when its errorCode is "2005" or "2035", and
 * any other implementer counts as valid.
 */
package valvovia

interface ErrorCodeCheck {

    fun isValid(): Boolean {
        return when (this) {
            is ErrorState2 -> {
                // Codes are matched as exact strings, so any other code returns false.
                when (errorCode) {
                    "2005", "2035" -> {
                        true
                    }

                    else -> {
                        false
                    }
                }
            }

            else -> {
                true
            }
        }
    }
}
