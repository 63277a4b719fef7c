/*
 * Holds a parent-PIN error result: its message, a server "PIN not set" flag and an optional code.
 */
package valvovia

data class ErrorInfo(
    val text: ErrorMessage,
    val isServerParentPinNotSetError: Boolean,
    val errorCode: String?
) : ParentPinResult {
    override fun toString(): String =
        "Error(text=$text, isServerParentPinNotSetError=$isServerParentPinNotSetError, errorCode=$errorCode)"
}
