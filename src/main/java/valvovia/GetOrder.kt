/*
 * Holds an optional message and url as an ErrorCodeCheck.
 */
package valvovia

data class GetOrder(
    val message: String?,
    val url: String?,
) : ErrorCodeCheck
