package valvovia

/** The account view model's ([PlayerViewModel]) screen state: loading, or its [Content]. */
sealed interface ScreenState

data object Loading : ScreenState

/** Whether the account's e-mail is set (DEFAULT: as loaded). */
enum class EmailState { DEFAULT }

/** What the account view model tells its screen once (posted on [PlayerViewModel._events]). */
interface PlaybackLaunchResult
