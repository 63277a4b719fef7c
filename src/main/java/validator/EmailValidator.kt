package validator

import android.util.Patterns

/** Checks an e-mail address as the app's e-mail fields do (Android's e-mail address pattern). */
class EmailValidator {
    fun isInvalid(email: String): Boolean = !Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
