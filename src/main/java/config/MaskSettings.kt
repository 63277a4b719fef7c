package config

/**
 * The phone rules of the identifier input (numbers of +7): the country prefix, the trunk digit
 * typed instead of it, the digit a mobile number starts with, and the characters that begin a
 * phone number rather than an ID; the mask is picked from the input (not fixed).
 */
object MaskSettings {
    fun isFixedMask(): Boolean = false

    fun phonePrefix(): String = "7"

    fun trunkPrefixChars(): List<Char> = listOf('8')

    fun checkDigits(): String = "9"

    fun allowedChars(): List<Char> = listOf('+', '7', '8', '9')
}
