/*
 * Carries a user id and device name as AuthorizedInfo, with a compact toString.
 */
package valvovia

data class AuthorizedUser(
    val userId: String,
    val deviceName: String
) : AuthorizedInfo {
    override fun toString(): String = "Authorized(userId=$userId, deviceName=$deviceName)"
}
