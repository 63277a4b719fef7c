package valvovia

/** What hosts (activities, navigation view models) do when their screen asks to go back. */
interface BackPressHandler {
    fun onBackPressed()
}
