/*
 * Holds a failed operation's exception with an optional error code.
 */
package valvovia

data class ErrorState2(
    val error: Exception,
    val errorCode: String?,
) : ErrorCodeCheck {
    override fun toString(): String = "Error(error=$error, errorCode=$errorCode)"
}
