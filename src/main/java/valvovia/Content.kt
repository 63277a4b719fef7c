/*
 * Screen state with a required drmId; the other fields default to not loading, no profile data and
 * EmailState.DEFAULT.
 */
package valvovia

data class Content(
    val drmId: String,
    val isLoading: Boolean = false,
    val profileName: String? = null,
    val phoneNumber: String? = null,
    val emailState: EmailState = EmailState.DEFAULT,
) :
    ScreenState
