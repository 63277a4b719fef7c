package valvovia

/** Who is signed in, as the drawer header shows it: [AuthorizedUser] or [NotAuthorized]. */
sealed interface AuthorizedInfo

/** No subscriber is signed in (a guest in the device's temporary domain). */
object NotAuthorized : AuthorizedInfo {
    override fun toString(): String = "NotAuthorized"
}
