package valvovia

/** Whether a user is signed in; deep links to a user's own lists need it (DeepLinkHandler). */
interface UserStateRepository {
    fun isAuthorized(): Boolean
}
